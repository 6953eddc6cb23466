/*
 * Keeps one int user id in a private SharedPreferences file. It reads back as 0 when nothing is
 * stored, so a cleared id and one never saved look the same.
 */
package com.evdanix.kj.kjb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the circle (kjb) module's user id across starts; 0 stands for no user.
 */
public class KjbUserUtil {

    private static final String FILE_NAME = "kjb_user";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserId(Context context, int userId) {
        // apply writes to disk in the background; a later getUserId in the same process already
        // sees the new value.
        preferences(context).edit().putInt(KEY_USER_ID, userId).apply();
    }

    public static int getUserId(Context context) {
        return preferences(context).getInt(KEY_USER_ID, 0);
    }

    public static void clearUserId(Context context) {
        // Removing the key makes getUserId fall back to 0, rather than storing 0.
        preferences(context).edit().remove(KEY_USER_ID).apply();
    }
}
