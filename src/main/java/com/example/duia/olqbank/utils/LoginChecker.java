package com.example.duia.olqbank.utils;

import android.content.Context;

import com.evdanix.kj.kjb.session.KjbSession;
import com.example.duia.olqbank.session.UserSession;

/**
 * Tells whether a user is signed in, from the stored "is_login" setting.
 */
public class LoginChecker {

    public static boolean isLogin(Context context) {
        return PreferenceUtil2.getBoolean(context, "is_login", false);
    }

    /** A login flag with no stored user is stale: it is cleared. */
    public static void prepare() {
        Context context = UserSession.getContext();
        if (isLogin(context) && UserSession.getUserId() == 0) {
            PreferenceUtil2.putBoolean(context, "is_login", false);
        }
    }

    /** The circle's session takes the signed-in user's id, 0 when nobody is signed in. */
    public static void refresh() {
        KjbSession.setUserId(isLogin(UserSession.getContext()) ? UserSession.getUserId() : 0);
    }
}
