/*
 * Boolean download settings in the private "duia_down_settings" preferences, behind one shared
 * instance; each call fetches the preferences from the given context.
 */
package com.evdanix.duiadown;

import android.content.Context;

/** The download settings ("duia_down_settings"). */
public class SPManager {
    private static final SPManager INSTANCE = new SPManager();

    public static SPManager getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanData(Context context, String key, boolean def) {
        return context.getSharedPreferences("duia_down_settings", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * apply() saves to disk in the background; reads in this process see the new value at once.
     */
    public void putBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences("duia_down_settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
