package com.evdanix.kj.kjb.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The circle module's settings, in the preferences file it is given a name for. */
public class PreferenceHelper {

    private final Context context;
    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setShareName(String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
