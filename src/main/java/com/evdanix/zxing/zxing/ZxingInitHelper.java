package com.evdanix.zxing.zxing;

import android.content.Context;

/** Prepares the QR scanner before its screen opens. */
public class ZxingInitHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInit() {
        return appContext != null;
    }
}
