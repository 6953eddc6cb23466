/*
 * Stores the SKU list and the chosen entry as Gson JSON strings in one SharedPreferences file,
 * under the keys list and current. findInList reads the stored list back and returns the first
 * entry whose skuId matches. saveList must have run first for a lookup to find anything.
 */
package com.evdanix.qbankapp.appqbank.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The drawer's SKU list as last loaded, and the entry of the chosen SKU. */
public class BigMainHelper {
    private static SPUtils sp() {
        return SPUtils.getInstance("aqbank_big_main");
    }

    public static void saveList(Context context, List<BigMainBean> list) {
        sp().put("list", new Gson().toJson(list));
    }

    public static List<BigMainBean> getList(Context context) {
        String json = sp().getString("list", "");
        // An empty string means nothing was saved and gives null rather than an empty list, so
        // callers must check for null.
        return json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<List<BigMainBean>>() {}.getType());
    }

    /**
     * Null when no list is saved or no entry matches; with duplicate skuIds, the earlier entry
     * wins.
     */
    public static BigMainBean findInList(Context context, long skuId) {
        List<BigMainBean> list = getList(context);
        if (list != null) {
            for (BigMainBean bean : list) {
                if (bean.getSkuId() == skuId) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static void saveBigMainBean(Context context, BigMainBean bean) {
        sp().put("current", new Gson().toJson(bean));
    }

    public static BigMainBean getBigMainBean(Context context) {
        String json = sp().getString("current", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, BigMainBean.class);
    }
}
