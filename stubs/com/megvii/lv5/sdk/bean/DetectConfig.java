// Stands in for the liveness SDK's detection settings (com.megvii.lv5.sdk.bean.DetectConfig) that its screens pass on.
package com.megvii.lv5.sdk.bean;

import java.io.Serializable;

public class DetectConfig implements Serializable {
    private final String bizToken;
    private final String host;
    private final boolean showLogo;

    public DetectConfig(String bizToken, String host, boolean showLogo) {
        this.bizToken = bizToken;
        this.host = host;
        this.showLogo = showLogo;
    }

    public String getBizToken() {
        return bizToken;
    }

    public String getHost() {
        return host;
    }

    public boolean isShowLogo() {
        return showLogo;
    }
}
