package com.evdanix.onlineconfig.core;

import android.content.Context;

/** Reads an online configuration value; "" when it was never set. */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return OnlineConfigHelper.get(key);
    }

    /** The values are those set in the app (OnlineConfigHelper); there is no service to fetch from. */
    public void updateOnlineConfig(Context context) {
    }
}
