/*
 * String get and put over the private preferences file "xn_keyboard"; apply writes in the
 * background, and getString falls back to the given default.
 */
package com.evdanix.xn;

import android.content.Context;

/** The chat's stored keyboard state. */
class KeyboardSettings {
    private static final String FILE = "xn_keyboard";

    static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
