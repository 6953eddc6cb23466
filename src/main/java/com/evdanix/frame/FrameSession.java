package com.evdanix.frame;

/** The signed-in user as the shared modules see it. */
public final class FrameSession {
    private FrameSession() {
    }

    public static boolean isLogin() {
        return AccountManager.isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** VIP of the SKU the user has chosen. */
    public static boolean isVip() {
        return isLogin() && AccountManager.isSkuVip(AccountManager.getSkuId());
    }
}
