package com.evdanix.guide.utils;

import android.content.Context;

/** The guide's look (colours) as the app configures it, in the "guide_param_config" preferences. */
public class ParamConfigReader {
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("guide_param_config", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String read(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }
}
