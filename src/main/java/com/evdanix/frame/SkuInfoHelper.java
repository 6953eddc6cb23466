package com.evdanix.frame;

import android.content.Context;

/** The SKU chosen, as the exam type choice sets it: the app's SKU (SkuHelper). */
public final class SkuInfoHelper {
    private SkuInfoHelper() {
    }

    public static void setSku(Context context, long sku) {
        SkuHelper.setSkuId(context, sku);
    }

    public static long getSku(Context context) {
        return SkuHelper.getSkuId(context);
    }

    public static void setSkuName(Context context, String skuName) {
        SkuHelper.setSkuName(context, skuName);
    }
}
