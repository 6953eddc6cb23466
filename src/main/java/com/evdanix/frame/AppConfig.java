package com.evdanix.frame;

/**
 * The build's settings that the shared modules read: the environment ("release" or "debug"),
 * the app id and the app type. The app sets them at start.
 */
public final class AppConfig {

    private static String env = "release";
    private static int appId;
    private static int appType;

    private AppConfig() {
    }

    public static String getEnv() {
        return env;
    }

    public static void setEnv(String env) {
        AppConfig.env = env;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int appId) {
        AppConfig.appId = appId;
    }

    public static int getAppType() {
        return appType;
    }

    public static void setAppType(int appType) {
        AppConfig.appType = appType;
    }

    /** The server environment: the build's environment. */
    public static String getApiEnv() {
        return env;
    }

    /** The code of the server environment: the app id. */
    public static int getApiEnvCode() {
        return appId;
    }

    /** The channel: the app id. */
    public static int getChannelId() {
        return appId;
    }

    /** The channel's name: the channel id as text. */
    public static String getChannel() {
        return String.valueOf(getChannelId());
    }

    /** The SKU the user has chosen. */
    public static long getSkuId() {
        return AccountManager.getSkuId();
    }
}
