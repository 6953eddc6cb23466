package com.evdanix.frame;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * The chosen SKU (exam type) and, per SKU, the chosen subject, kept in preferences. A SKU id of 0
 * means none is chosen yet.
 */
public class SkuHelper {
    private static final String SP = "frame_sku";

    private static SPUtils sp() {
        return SPUtils.getInstance(SP);
    }

    public static long getSkuId(Context context) {
        return sp().getLong("sku_id", 0L);
    }

    public static long getSku(Context context) {
        return getSkuId(context);
    }

    public static void setSkuId(Context context, long skuId) {
        sp().put("sku_id", skuId);
    }

    public static void setSkuId(Context context, int skuId) {
        setSkuId(context, (long) skuId);
    }

    public static String getSkuName(Context context) {
        return sp().getString("sku_name", "");
    }

    public static void setSkuName(Context context, String skuName) {
        sp().put("sku_name", skuName == null ? "" : skuName);
    }

    public static long getSubjectId(Context context, long skuId) {
        return sp().getLong("subject_id_" + skuId, 0L);
    }

    public static void setSubjectId(Context context, long skuId, long subjectId) {
        sp().put("subject_id_" + skuId, subjectId);
    }

    public static void setSubjectId(Context context, int skuId, long subjectId) {
        setSubjectId(context, (long) skuId, subjectId);
    }

    public static void saveSubjectId(Context context, long skuId, long subjectId) {
        setSubjectId(context, skuId, subjectId);
    }

    public static String getSubjectName(Context context, long skuId) {
        return sp().getString("subject_name_" + skuId, "");
    }

    public static void setSubjectName(Context context, long skuId, long subjectId, String name) {
        setSubjectId(context, skuId, subjectId);
        sp().put("subject_name_" + skuId, name == null ? "" : name);
    }

    /** Stores the subject's name for the SKU; the middle value is the subject id or app type of the caller. */
    public static void setSubjectInfo(Context context, long skuId, long idOrType, String name) {
        sp().put("subject_name_" + skuId, name == null ? "" : name);
    }

    public static void setSubjectInfo(Context context, int skuId, int idOrType, String name) {
        setSubjectInfo(context, (long) skuId, (long) idOrType, name);
    }

    public static void saveSubjectInfo(Context context, long skuId, long subjectId, String name) {
        setSubjectName(context, skuId, subjectId, name);
    }

    /** The id the question bank files its data under for a SKU: the chosen subject's id. */
    public static long getMId(Context context, long skuId) {
        return getSubjectId(context, skuId);
    }
}
