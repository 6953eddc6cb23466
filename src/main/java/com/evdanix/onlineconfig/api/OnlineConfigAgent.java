package com.evdanix.onlineconfig.api;

import android.content.Context;

import com.evdanix.onlineconfig.core.OnlineConfigHelper;

/** The online configuration as the pages read it; "" when a value was never set. */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfig(Context context, String key) {
        return OnlineConfigHelper.get(key);
    }
}
