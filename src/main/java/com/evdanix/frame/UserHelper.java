package com.evdanix.frame;

/** The signed-in user, as AccountManager keeps it. */
public class UserHelper {
    public static boolean isLogin() {
        return AccountManager.isLogin();
    }

    public static int getUserId() {
        return AccountManager.getUserId();
    }

    public static String getUserName() {
        return AccountManager.getUserName();
    }

    /** 0 for a visitor, 1 for a signed-in user of the SKU. */
    public static int getUserType(long skuId) {
        return isLogin() ? 1 : 0;
    }
}
