package com.evdanix.frame;

import com.blankj.utilcode.util.SPUtils;

/** The signed-in account, kept in preferences; a user id of 0 means nobody is signed in. */
public class AccountManager {
    private static SPUtils sp() {
        return SPUtils.getInstance("frame_account");
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }

    public static int getUserId() {
        return sp().getInt("user_id", 0);
    }

    public static String getUserName() {
        return sp().getString("user_name", "");
    }

    public static String getLoginToken() {
        return sp().getString("login_token", "");
    }

    public static String getMobile() {
        return sp().getString("mobile", "");
    }

    public static int getShareUserId() {
        return getUserId();
    }

    public static void login(int userId, String userName, String mobile, String token) {
        sp().put("user_id", userId);
        sp().put("user_name", userName);
        sp().put("mobile", mobile);
        sp().put("login_token", token);
    }

    public static void logout() {
        sp().clear();
    }
}
