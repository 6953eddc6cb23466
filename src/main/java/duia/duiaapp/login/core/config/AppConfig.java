package duia.duiaapp.login.core.config;

/** The id of the app that the login module serves, as StyleConfigManager.init sets it. */
public class AppConfig {
    private static int appId;

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int appId) {
        AppConfig.appId = appId;
    }
}
