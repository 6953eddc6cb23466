package com.example.duia.olqbank.utils;

import android.content.Context;

/** Whether the device is online. */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }
}
