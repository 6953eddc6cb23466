/*
 * Singleton whose getConfigParams passes the key to the core OnlineConfigAgent, which returns the
 * value OnlineConfigHelper last stored, or "".
 */
package com.evdanix.onlineconfig.core;

import android.content.Context;

/** The online configuration's values, as OnlineConfigAgent reads them. */
public class OnlineConfig {
    private static final OnlineConfig INSTANCE = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }
}
