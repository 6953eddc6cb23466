package com.evdanix.frame;

/** The signed-in user, as AccountManager keeps it. */
public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    public static long getUserId() {
        return AccountManager.getUserId();
    }
}
