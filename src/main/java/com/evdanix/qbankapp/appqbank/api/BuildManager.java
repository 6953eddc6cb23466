/*
 * Singleton with fixed build values: app type 1 and an empty WeChat app id, with no setter in the
 * class. The environment is read from AppConfig on each call.
 */
package com.evdanix.qbankapp.appqbank.api;

import com.evdanix.frame.AppConfig;

/** The build's app type, WeChat app id and server environment. */
public class BuildManager {
    private static final BuildManager INSTANCE = new BuildManager();
    private int appType = 1;
    private String wxAppId = "";

    public static BuildManager getInstance() {
        return INSTANCE;
    }

    public int getAppType() {
        return appType;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getEnv() {
        return AppConfig.getEnv();
    }
}
