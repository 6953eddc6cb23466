package com.evdanix.duiadown;

import android.content.Context;

/** The download settings (e.g. NET_ALLOW: download over mobile data) kept in preferences. */
public class SPManager {
    private static final SPManager INSTANCE = new SPManager();

    public static SPManager getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanData(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("duiadown", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public void putBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences("duiadown", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
