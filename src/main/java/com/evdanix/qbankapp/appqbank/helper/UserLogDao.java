package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's log of the current exam type: the SKU chosen; cleared when the type changes. */
public class UserLogDao {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qbank_user_log", Context.MODE_PRIVATE);
    }

    public static void saveSku(Context context, long sku) {
        prefs(context).edit().putLong("sku", sku).apply();
    }

    public static long getSku(Context context) {
        return prefs(context).getLong("sku", 0L);
    }

    public static void clearData(Context context) {
        prefs(context).edit().clear().apply();
    }
}
