package duia.duiaapp.login.core.constant;

import duia.duiaapp.login.core.config.GlobalConfig;

/** Values the login requests send. */
public class Constants {
    public static int getAPPTYPE() {
        return GlobalConfig.getAppType();
    }
}
