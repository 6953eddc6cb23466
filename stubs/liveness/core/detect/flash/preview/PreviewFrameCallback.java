// Stands in for the liveness SDK's camera preview callback: the frames seen so far, none here.
package liveness.core.detect.flash.preview;

public class PreviewFrameCallback {
    public int frames;

    public void reset() {
        frames = 0;
    }

    public static class PreviewFrame {
        public byte[] data;
    }
}
