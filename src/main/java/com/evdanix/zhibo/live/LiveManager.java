package com.evdanix.zhibo.live;

import android.content.Context;

/**
 * The live module's settings that the app gives it: its context, the server environment, the
 * SKU, the live type and the user.
 */
public final class LiveManager {

    private static Context context;
    private static String apiEnv = "release";
    private static int skuId = 1;
    private static int liveType;
    private static long userId;
    private static boolean flag;

    private LiveManager() {
    }

    public static void init(Context context, String apiEnv, int skuId, int liveType) {
        LiveManager.context = context.getApplicationContext();
        LiveManager.apiEnv = apiEnv;
        LiveManager.skuId = skuId;
        LiveManager.liveType = liveType;
    }

    public static Context getContext() {
        return context;
    }

    public static String getApiEnv() {
        return apiEnv;
    }

    public static int getSkuId() {
        return skuId;
    }

    public static int getLiveType() {
        return liveType;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long userId) {
        LiveManager.userId = userId;
    }

    /** Whether the lists must be loaded again (set after a log-in or log-out). */
    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        LiveManager.flag = flag;
    }
}
