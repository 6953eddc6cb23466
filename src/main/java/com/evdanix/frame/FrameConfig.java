package com.evdanix.frame;

/**
 * The shared modules' view of the build: its server environment code (258546 release, 193010
 * rd, 127474 test) and app type.
 */
public final class FrameConfig {
    public static final int ENV_RELEASE = 258546;
    public static final int ENV_RD = 193010;
    public static final int ENV_TEST = 127474;

    private FrameConfig() {
    }

    public static int getApiEnv() {
        String env = AppConfig.getEnv();
        if ("test".equals(env)) return ENV_TEST;
        if ("rd".equals(env) || "debug".equals(env)) return ENV_RD;
        return ENV_RELEASE;
    }

    public static int getAppType() {
        return AppConfig.getAppType();
    }
}
