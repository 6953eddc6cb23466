package com.evdanix.frame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.evdanix.tool_core.helper.ApplicationHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user, kept in SharedPreferences: written by the sign-in (saveUser) and removed at
 * sign-out (clear). A user id of 0 or less means nobody is signed in.
 */
public final class UserHelper {

    static final String PREFS = "frame_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_VIP_SKUS = "vip_skus";

    /** getUserType: nobody signed in. */
    public static final int USER_TYPE_VISITOR = 0;
    /** getUserType: a signed-in user without the SKU's VIP. */
    public static final int USER_TYPE_NORMAL = 1;
    /** getUserType: a signed-in VIP of the SKU. */
    public static final int USER_TYPE_VIP = 2;

    private UserHelper() {
    }

    static SharedPreferences prefs() {
        return appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The running Application: the one set at the app's start, else the one utilcode finds. */
    static Context appContext() {
        Application app = ApplicationHelper.getApplication();
        return app != null ? app : Utils.getApp();
    }

    public static void saveUser(long userId, String userName, String avatar, String mobile, String loginToken) {
        prefs().edit()
                .putLong(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_AVATAR, avatar)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_LOGIN_TOKEN, loginToken)
                .apply();
    }

    /** The SKUs in which the signed-in user is a VIP. */
    public static void saveVipSkus(Set<Long> skuIds) {
        Set<String> values = new HashSet<>();
        for (Long skuId : skuIds) {
            values.add(String.valueOf(skuId));
        }
        prefs().edit().putStringSet(KEY_VIP_SKUS, values).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }

    public static long getUserId() {
        return prefs().getLong(KEY_USER_ID, 0L);
    }

    public static String getUserName() {
        return prefs().getString(KEY_USER_NAME, "");
    }

    public static String getUserAvatar() {
        return prefs().getString(KEY_AVATAR, "");
    }

    public static String getMobile() {
        return prefs().getString(KEY_MOBILE, "");
    }

    public static String getLoginToken() {
        return prefs().getString(KEY_LOGIN_TOKEN, "");
    }

    public static boolean isSkuVip(long skuId) {
        return isLogin() && prefs().getStringSet(KEY_VIP_SKUS, new HashSet<>()).contains(String.valueOf(skuId));
    }

    /** The user's type in the SKU: visitor, signed-in user or the SKU's VIP. */
    public static int getUserType(long skuId) {
        if (!isLogin()) {
            return USER_TYPE_VISITOR;
        }
        return isSkuVip(skuId) ? USER_TYPE_VIP : USER_TYPE_NORMAL;
    }
}
