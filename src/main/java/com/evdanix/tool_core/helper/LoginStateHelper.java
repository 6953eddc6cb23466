package com.evdanix.tool_core.helper;

import com.evdanix.frame.UserHelper;

import android.content.Context;

/** Whether a login was asked for, and the user's sign-in state of today, kept in preferences. */
public final class LoginStateHelper {

    private static boolean state;

    private LoginStateHelper() {
    }

    public static void setState(boolean loginAsked) {
        state = loginAsked;
    }

    public static boolean getState() {
        return state;
    }

    public static void saveSignState(Context context, boolean signed) {
        context.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("sign_state", signed).apply();
    }

    public static boolean getSignState(Context context) {
        return context.getSharedPreferences("login_state", Context.MODE_PRIVATE).getBoolean("sign_state", false);
    }

    /** A new phone number for the signed-in user; nothing changes while nobody is signed in. */
    public static void updateMobile(String mobile) {
        if (!UserHelper.isLogin()) {
            return;
        }
        UserHelper.saveUser(UserHelper.getUserId(), UserHelper.getUserName(), UserHelper.getUserAvatar(),
                mobile, UserHelper.getLoginToken());
    }

    /** Where the user chose to keep downloads: "PHONE_STORAGE" (the default) or "SDCARD_STORAGE". */
    public static String getDownloadStorage() {
        return AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getString("download_storage", "PHONE_STORAGE");
    }

    /** Keeps where downloads go: "PHONE_STORAGE" or "SDCARD_STORAGE". */
    public static void setDownStorage(String storage) {
        AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putString("download_storage", storage).apply();
    }

    /** Keeps the class whose cached lessons were shown last, as JSON, under its id. */
    public static void saveClassInfo(String classInfoJson, int classId) {
        AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putString("class_info_" + classId, classInfoJson).apply();
    }

    /** Whether the user asked to be told of the class report's ranking. */
    public static boolean isReportRankNoticeOn() {
        return AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getBoolean("report_rank_notice", false);
    }

    public static void setReportRankNoticeOn(boolean on) {
        AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putBoolean("report_rank_notice", on).apply();
    }

    /** The class search's history: the user's keywords joined by the search page's separator, "" for none. */
    public static String getSearchHistory() {
        return ApplicationHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getString("search_history_" + UserHelper.getUserId(), "");
    }

    public static void setSearchHistory(String history) {
        ApplicationHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putString("search_history_" + UserHelper.getUserId(), history).apply();
    }

    /** Keeps the lesson the user last opened (class, chapter, lesson), for the class home's "go on" entry. */
    public static void recordLastCourse(int classId, long chapterId, int courseId) {
        ApplicationHelper.getContext().getSharedPreferences("ai_class", android.content.Context.MODE_PRIVATE).edit()
                .putInt("last_course_class_id", classId)
                .putLong("last_course_chapter_id", chapterId)
                .putInt("last_course_id", courseId)
                .apply();
    }

    /** As getDownloadStorage. */
    public static String getStorageType() {
        return getDownloadStorage();
    }

    /** Whether the user was told once how textbook downloads work. */
    public static boolean isDownloadNoticeShown() {
        return AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getBoolean("download_notice_shown", false);
    }

    public static void markDownloadNoticeShown() {
        AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putBoolean("download_notice_shown", true).apply();
    }

    private static android.content.SharedPreferences prefs() {
        return AppContextHelper.getContext().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /** Whether the user was shown the class list's resume prompt. */
    public static boolean isResumeDialogShown(String userId) {
        return prefs().getBoolean("resume_dialog_shown_" + userId, false);
    }

    public static void saveResumeDialogShown(String userId, boolean shown) {
        prefs().edit().putBoolean("resume_dialog_shown_" + userId, shown).apply();
    }

    /** When the user asked to be reminded of the resume prompt again; -1 for never. */
    public static long getResumeRemindTime(String userId) {
        return prefs().getLong("resume_remind_time_" + userId, -1L);
    }

    public static void saveResumeRemindTime(String userId, long time) {
        prefs().edit().putLong("resume_remind_time_" + userId, time).apply();
    }

    /** The user id that the resume pages keep as signed in to them, or the default. */
    public static String getLoginState(Context context, String defValue) {
        return context.getSharedPreferences("login_state", Context.MODE_PRIVATE).getString("resume_login_user", defValue);
    }

    /** Whether the user id is the one signed in to the app. */
    public static boolean checkLoginUser(Context context, int userId) {
        return UserHelper.isLogin() && UserHelper.getUserId() == userId;
    }

    /** When the user last opened the class list's activities; 0 for never. */
    public static long getActivityClickTime(int userId) {
        return prefs().getLong("activity_click_time_" + userId, 0L);
    }

    public static void saveActivityClickTime(long time, int userId) {
        prefs().edit().putLong("activity_click_time_" + userId, time).apply();
    }
}
