// Stands in for the liveness SDK's progress ring renderer; no native model is loaded.
package liveness.core.detect.render.effect;

public class SnakeRenderer {
    public final RenderModel model = new RenderModel();

    public static class SnakeModelHolder {
        public static final SnakeRenderer INSTANCE = new SnakeRenderer();
    }
}
