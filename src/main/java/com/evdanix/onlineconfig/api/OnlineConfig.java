package com.evdanix.onlineconfig.api;

import android.content.Context;

/**
 * The app's online settings, by key, as last fetched; kept in the preferences "online_config".
 * A key never fetched reads "".
 */
public final class OnlineConfig {

    private static final OnlineConfig INSTANCE = new OnlineConfig();

    private OnlineConfig() {
    }

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences("online_config", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public void setConfigValue(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences("online_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public String getValue(Context context, String key) {
        return getConfigValue(context, key);
    }
}
