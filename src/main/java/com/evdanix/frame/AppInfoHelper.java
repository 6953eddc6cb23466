package com.evdanix.frame;

/** The app's build facts as the class module reads them. */
public final class AppInfoHelper {

    /** The test environment's code; any other environment is the released one. */
    public static final int ENVIRONMENT_TEST = 258546;

    private AppInfoHelper() {
    }

    public static int getAppType() {
        return AppConfig.getAppType();
    }

    /** The build's deploy type ("release", or "debug" in a debug build). */
    public static String getDeployType() {
        return AppConfig.getEnv();
    }

    /** The server environment's code: the test one in a debug build, 0 otherwise. */
    public static int getEnvironment() {
        return "debug".equals(AppConfig.getEnv()) ? ENVIRONMENT_TEST : 0;
    }
}
