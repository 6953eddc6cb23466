// Stands in for the liveness SDK's native render model: its handle stays 0, as no native renderer is loaded here.
package liveness.core.detect.render.effect;

public class RenderModel {
    public long handle;
}
