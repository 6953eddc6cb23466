package duia.living.sdk.core.helper.common;

import android.content.Intent;

/**
 * The live classes' view of a login: a login asked for from a live room (the intent's extra
 * "living_login") keeps the user that the room then joins with.
 */
public class LivingLoginHelper {
    private static long studentId;
    private static long userId;
    private static String userName;
    private static String picUrl;

    public static void livingToLoginSuccess(Intent intent, long studentId, long userId, String userName, String picUrl) {
        if (intent == null || !intent.getBooleanExtra("living_login", false)) {
            return;
        }
        LivingLoginHelper.studentId = studentId;
        LivingLoginHelper.userId = userId;
        LivingLoginHelper.userName = userName;
        LivingLoginHelper.picUrl = picUrl;
    }

    public static long getUserId() {
        return userId;
    }

    public static long getStudentId() {
        return studentId;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getPicUrl() {
        return picUrl;
    }
}
