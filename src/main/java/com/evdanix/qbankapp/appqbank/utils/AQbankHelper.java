package com.evdanix.qbankapp.appqbank.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;

/** The big SKU the shell is set to, and its ways to the login screens. */
public class AQbankHelper {
    /** Keeps the SKU as the big SKU, with its drawer entry when the list holds it. */
    public static void saveBigSku(Context context, long skuId) {
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_big_sku", skuId);
        BigMainBean bean = BigMainHelper.findInList(context, skuId);
        if (bean != null) {
            BigMainHelper.saveBigMainBean(context, bean);
        }
    }

    public static void saveBigSku(Context context, int skuId) {
        saveBigSku(context, (long) skuId);
    }

    public static long getBigSku(Context context) {
        return SPUtils.getInstance("aqbank_sp_setting").getLong("aqbank_sp_big_sku", 0L);
    }

    public static void toRegister(Context context, String scene, String position) {
        QbankInitHelper.openRegister(context, (int) com.evdanix.frame.SkuHelper.getSkuId(context), scene, position);
    }

    public static void toLogin(Context context, int skuId, String scene, String position) {
        QbankInitHelper.toLogin(context, skuId, scene, position);
    }
}
