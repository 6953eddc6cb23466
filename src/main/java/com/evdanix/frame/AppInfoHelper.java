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

    // What the insurance page asks of the app
    /** The server environment's code: 127474 for the test servers in a debug build, 0 for the released ones. */
    public static int getApiEnvType() {
        return "debug".equals(AppConfig.getEnv()) ? 127474 : 0;
    }

    /** The app's version name, "" when the package manager does not know it. */
    public static String getVersionName() {
        android.content.Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's id (Android id), "" when the system has none. */
    public static String getDeviceId() {
        String id = android.provider.Settings.Secure.getString(
                com.evdanix.tool_core.helper.ApplicationHelper.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
