// Stands in for the liveness SDK's flash check settings (liveness.core.detect.flash.config.LivenessConfig).
package liveness.core.detect.flash.config;

public class LivenessConfig {
    public int livenessType = 1;
    public boolean customTheme;
    public boolean hideEye;
    public boolean needHdFrame;
}
