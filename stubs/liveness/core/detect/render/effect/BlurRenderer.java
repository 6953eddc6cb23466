// Stands in for the liveness SDK's blur renderer: keeps the mask state asked for; no native model is loaded.
package liveness.core.detect.render.effect;

public class BlurRenderer {
    public final RenderModel model = new RenderModel();
    public int maskState;
    public float maskAlpha;

    public void setMaskState(int state, float alpha) {
        maskState = state;
        maskAlpha = alpha;
    }

    public static class BlurModelHolder {
        public static final BlurRenderer INSTANCE = new BlurRenderer();
    }
}
