package com.evdanix.frame;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The signed-in account: its user id (0 when signed out), name, avatar and the skus it holds VIP
 * rights for, kept in the app's preferences.
 */
public final class AccountManager {

    private static final String PREFS = "frame_account";

    private AccountManager() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }

    public static int getUserId() {
        return prefs().getInt("user_id", 0);
    }

    public static String getUserName() {
        return prefs().getString("user_name", "");
    }

    public static String getAvatar() {
        return prefs().getString("user_avatar", "");
    }

    /** Whether the signed-in user is a VIP member of the sku. */
    public static boolean isSkuVip(int skuId) {
        return isLogin() && prefs().getStringSet("vip_skus", java.util.Collections.<String>emptySet())
                .contains(String.valueOf(skuId));
    }

    /** Records a sign-in; the VIP skus are those the account holds. */
    public static void login(int userId, String userName, String avatar, java.util.Set<String> vipSkus) {
        prefs().edit().putInt("user_id", userId).putString("user_name", userName)
                .putString("user_avatar", avatar).putStringSet("vip_skus", vipSkus).apply();
    }

    public static void logout() {
        prefs().edit().clear().apply();
    }
}
