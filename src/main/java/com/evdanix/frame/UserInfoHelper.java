/*
 * Passes user queries on to AccountManager; the avatar is named getUserPic here, and the student
 * id is 0 when none is known.
 */
package com.evdanix.frame;

/** The signed-in user, as AccountManager keeps it. */
public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    public static long getUserId() {
        return AccountManager.getUserId();
    }

    public static long getStudentId() {
        return AccountManager.getStudentId();
    }

    public static String getUserName() {
        return AccountManager.getUserName();
    }

    public static String getUserPic() {
        return AccountManager.getAvatar();
    }
}
