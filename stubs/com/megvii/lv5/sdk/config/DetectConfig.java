// Stands in for the liveness SDK's detection settings of its check screens (com.megvii.lv5.sdk.config.DetectConfig): the consent page's settings and the vertical detection.
package com.megvii.lv5.sdk.config;

public class DetectConfig extends com.megvii.lv5.sdk.bean.DetectConfig {
    private final int verticalDetection;

    public DetectConfig(String bizToken, String host, boolean showLogo, int verticalDetection) {
        super(bizToken, host, showLogo);
        this.verticalDetection = verticalDetection;
    }

    public int getVerticalDetection() {
        return verticalDetection;
    }
}
