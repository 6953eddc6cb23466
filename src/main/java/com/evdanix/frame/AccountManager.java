package com.evdanix.frame;

/** The signed-in account, as UserHelper keeps it. */
public final class AccountManager {

    private AccountManager() {
    }

    public static boolean isLogin() {
        return UserHelper.isLogin();
    }

    public static long getUserId() {
        return UserHelper.getUserId();
    }

    public static String getUserName() {
        return UserHelper.getUserName();
    }

    public static String getAvatar() {
        return UserHelper.getUserAvatar();
    }

    /** Records a sign-in: the user and the SKUs (ids) in which the account holds VIP rights. */
    public static void login(long userId, String userName, String avatar, java.util.Set<String> vipSkus) {
        UserHelper.saveUser(userId, userName, avatar, "", "");
        java.util.Set<Long> skuIds = new java.util.HashSet<>();
        for (String skuId : vipSkus) {
            skuIds.add(Long.parseLong(skuId));
        }
        UserHelper.saveVipSkus(skuIds);
    }

    public static void logout() {
        UserHelper.clear();
    }

    public static String getLoginToken() {
        return UserHelper.getLoginToken();
    }

    public static String getMobile() {
        return UserHelper.getMobile();
    }

    /** The id that a share names as its sharer: the signed-in user's. */
    public static long getShareUserId() {
        return UserHelper.getUserId();
    }

    public static boolean isSkuVip(long skuId) {
        return UserHelper.isSkuVip(skuId);
    }

    public static boolean isSkuVip(int skuId) {
        return UserHelper.isSkuVip(skuId);
    }

    /** The user's student id in the class server, 0 before it is known. */
    /** The user's student number: the one stored with setStudentInfo, else the one the login module fetched; 0 when none. */
    public static long getStudentId() {
        long stored = UserHelper.prefs().getLong("student_id", 0);
        if (stored != 0) {
            return stored;
        }
        try {
            return Long.parseLong(duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().getSid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's student number, "" before it is known. */
    public static String getSid() {
        return UserHelper.prefs().getString("sid", "");
    }

    /** The real name the user gave on the roll card, "" before one is given. */
    public static String getRealName() {
        return UserHelper.prefs().getString("real_name", "");
    }

    public static void setStudentInfo(long studentId, String sid) {
        UserHelper.prefs().edit().putLong("student_id", studentId).putString("sid", sid).apply();
    }

    /** The user's id as a class admin (a tutor), 0 for a plain student. */
    public static long getAdminId() {
        return UserHelper.prefs().getLong("admin_id", 0);
    }

    public static void setAdminId(long adminId) {
        UserHelper.prefs().edit().putLong("admin_id", adminId).apply();
    }

    public static void setRealName(String realName) {
        UserHelper.prefs().edit().putString("real_name", realName).apply();
    }

    public static String getToken() {
        return getLoginToken();
    }

    /** The SKU the user has chosen. */
    public static long getSkuId() {
        return SkuHelper.getSkuId(com.evdanix.tool_core.helper.ApplicationHelper.getApplication());
    }

    /** Whether the user bought the SKU: its VIP. */
    public static boolean isSkuPurchased(int skuId) {
        return isSkuVip(skuId);
    }

    public static String getUserAvatar() {
        return getAvatar();
    }

    /** The user's VIP state of the SKU: 1 VIP, 0 not. */
    public static int getVipStatus(int skuId) {
        return isSkuVip(skuId) ? 1 : 0;
    }
}
