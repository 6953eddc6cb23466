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

    /** The SKU the user has chosen. */
    public static long getSkuId() {
        return SkuHelper.getSkuId(com.evdanix.tool_core.helper.ApplicationHelper.getApplication());
    }
}
