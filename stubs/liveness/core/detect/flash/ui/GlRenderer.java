// Stands in for the liveness SDK's GL renderer of the flash check's ring: keeps the colours and progress set.
package liveness.core.detect.flash.ui;

public class GlRenderer {
    public static final GlRenderer INSTANCE = new GlRenderer();
    public int mode;
    public int[] ringColor = new int[3];
    public int progressColor;
    public float progress;

    public void setRingColor(int r, int g, int b) {
        ringColor = new int[]{r, g, b};
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
