package com.example.duia.olqbank.utils;

import android.content.Context;

/**
 * Tells whether a user is signed in, from the stored "is_login" setting.
 */
public class LoginChecker {

    public static boolean isLogin(Context context) {
        return PreferenceUtil2.getBoolean(context, "is_login", false);
    }
}
