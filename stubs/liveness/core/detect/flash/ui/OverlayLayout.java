// Stands in for the liveness SDK's overlay measurements: fixed positions (px) of the ring, the tips and the background.
package liveness.core.detect.flash.ui;

public class OverlayLayout {
    public static final OverlayLayout INSTANCE = new OverlayLayout();
    public float progressCenterY = 400f;
    public float tipsTop = 120f;
    public float finishTipsTop = 640f;
    public float bgTop = 160f;
    public float bgWidth = 480f;
    public float bgHeight = 480f;
}
