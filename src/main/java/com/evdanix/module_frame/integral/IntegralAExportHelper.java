package com.evdanix.module_frame.integral;

import android.content.Context;

/**
 * The door to the points (integral) module. Until that module is joined to the app, no sku has
 * VIP rights in the points shop, and the shop has nothing to open.
 */
public final class IntegralAExportHelper {

    private static final IntegralAExportHelper INSTANCE = new IntegralAExportHelper();

    private IntegralAExportHelper() {
    }

    public static IntegralAExportHelper getInstance() {
        return INSTANCE;
    }

    /** The VIP rights the points shop offers for the sku; null when there are none. */
    public void getVipBySkuAndTime(int sku, IntegralExportCallback callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void showIntegralShop(Context context) {
    }
}
