/*
 * Holds the app type and token as process-wide static values. StyleConfigManager.init writes them,
 * and anything in the module can read them.
 */
package duia.duiaapp.login.core.config;

/**
 * 提供全局配置信息
 */
public class GlobalConfig {
    /**
     * 应用的appType
     */
    public static int appType;

    public static int getAppType() {
        return appType;
    }

    public static void setAppType(int appType) {
        GlobalConfig.appType = appType;
    }

    public static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        GlobalConfig.token = token;
    }
}
