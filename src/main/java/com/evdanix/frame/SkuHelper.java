package com.evdanix.frame;

import android.content.Context;
import android.content.SharedPreferences;

/** The sku (exam type) the user studies, kept in the app's preferences. */
public final class SkuHelper {

    private static final String PREFS = "frame_sku";

    private SkuHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getSkuId(Context context) {
        return prefs(context).getInt("sku_id", 0);
    }

    public static String getSkuName(Context context) {
        return prefs(context).getString("sku_name", "");
    }

    public static void setSkuInfo(Context context, int skuId, String skuName) {
        prefs(context).edit().putInt("sku_id", skuId).putString("sku_name", skuName).apply();
    }

    /** The URL of the sku's VIP badge, or null when it has none. */
    public static String getVipIcon(Context context) {
        return prefs(context).getString("vip_icon_" + getSkuId(context), null);
    }
}
