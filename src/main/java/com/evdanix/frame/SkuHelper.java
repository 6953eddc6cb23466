package com.evdanix.frame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SKU (exam category) the user chose, its name and the subject chosen in each SKU, kept in
 * SharedPreferences so that the choice outlives the process. 0 means no SKU or subject chosen yet.
 */
public final class SkuHelper {

    static final String PREFS = "frame_sku";
    private static final String KEY_SKU_ID = "sku_id";
    private static final String KEY_SKU_NAME = "sku_name";
    private static final String KEY_SUBJECT_ID = "subject_id_";
    private static final String KEY_SUBJECT_NAME = "subject_name_";
    private static final String KEY_APP_TYPE = "app_type_";
    private static final String KEY_VIP_ICON = "vip_icon_";

    private SkuHelper() {
    }

    static SharedPreferences prefs(Context context) {
        Context app = context != null ? context.getApplicationContext() : UserHelper.appContext();
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getSkuId(Context context) {
        return prefs(context).getLong(KEY_SKU_ID, 0L);
    }

    /** The chosen SKU's id, as getSkuId. */
    public static long getSku(Context context) {
        return getSkuId(context);
    }

    /** The chosen SKU's id, as getSkuId. */
    public static long skuId(Context context) {
        return getSkuId(context);
    }

    public static void setSkuId(Context context, long skuId) {
        prefs(context).edit().putLong(KEY_SKU_ID, skuId).apply();
    }

    /** Stores the chosen SKU with its name. */
    public static void setSkuInfo(Context context, long skuId, String skuName) {
        prefs(context).edit().putLong(KEY_SKU_ID, skuId).putString(KEY_SKU_NAME, skuName).apply();
    }

    /** The SKU's classification name: its name. */
    public static String getClassifyName(Context context) {
        return getSkuName(context);
    }

    public static String getSkuName(Context context) {
        return prefs(context).getString(KEY_SKU_NAME, "");
    }

    public static void setSkuName(Context context, String skuName) {
        prefs(context).edit().putString(KEY_SKU_NAME, skuName).apply();
    }

    /** The subject chosen in the given SKU. */
    public static long getSubjectId(Context context, long skuId) {
        return prefs(context).getLong(KEY_SUBJECT_ID + skuId, 0L);
    }

    public static void setSubjectId(Context context, long skuId, long subjectId) {
        prefs(context).edit().putLong(KEY_SUBJECT_ID + skuId, subjectId).apply();
    }

    public static void saveSubjectId(Context context, long skuId, long subjectId) {
        setSubjectId(context, skuId, subjectId);
    }

    /** The subject (mId) the question bank reads for the given SKU: the subject chosen in it. */
    public static long getMId(Context context, long skuId) {
        return getSubjectId(context, skuId);
    }

    public static String getSubjectName(Context context, long skuId) {
        return prefs(context).getString(KEY_SUBJECT_NAME + skuId, "");
    }

    /** Stores the name of the subject chosen in the SKU and the app type it belongs to. */
    public static void setSubjectInfo(Context context, long skuId, int appType, String subjectName) {
        prefs(context).edit()
                .putInt(KEY_APP_TYPE + skuId, appType)
                .putString(KEY_SUBJECT_NAME + skuId, subjectName)
                .apply();
    }

    /** Stores the subject chosen in the SKU with its name. */
    public static void saveSubjectInfo(Context context, long skuId, long subjectId, String subjectName) {
        prefs(context).edit()
                .putLong(KEY_SUBJECT_ID + skuId, subjectId)
                .putString(KEY_SUBJECT_NAME + skuId, subjectName)
                .apply();
    }

    /** Stores the subject chosen in the SKU with its name, as saveSubjectInfo. */
    public static void setSubjectName(Context context, long skuId, long subjectId, String subjectName) {
        saveSubjectInfo(context, skuId, subjectId, subjectName);
    }

    /** The VIP badge of the chosen SKU, null when none was stored. */
    public static String getVipIcon(Context context) {
        return prefs(context).getString(KEY_VIP_ICON + getSkuId(context), null);
    }

    public static void setSkuId(Context context, int skuId) {
        setSkuId(context, (long) skuId);
    }

    public static void setSubjectId(Context context, int skuId, long subjectId) {
        setSubjectId(context, (long) skuId, subjectId);
    }

    public static void setSubjectInfo(Context context, int skuId, int appType, String subjectName) {
        setSubjectInfo(context, (long) skuId, appType, subjectName);
    }

    /** The path of the user's level badge picture in the chosen SKU, "" when none is kept. */
    public static String getLevelIconPath(Context context) {
        return prefs(context).getString(KEY_VIP_ICON + getSkuId(context), "");
    }

    /** The name of a subject of the SKU: the chosen subject's name when it is that one, else "". */
    public static String getSubjectName(Context context, int skuId, int subjectId) {
        return getSubjectId(context, skuId) == subjectId ? getSubjectName(context, (long) skuId) : "";
    }

    /** The user's VIP level in the chosen SKU: 1 when the user is its VIP, 0 otherwise. */
    public static int getVipLevel(Context context) {
        return AccountManager.isSkuVip(getSkuId(context)) ? 1 : 0;
    }
}
