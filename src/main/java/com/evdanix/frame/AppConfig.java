package com.evdanix.frame;

/** The build's environment and app id. */
public class AppConfig {
    private static String env = "release";
    private static int appId;

    public static String getEnv() {
        return env;
    }

    public static void setEnv(String value) {
        env = value;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int value) {
        appId = value;
    }
}
