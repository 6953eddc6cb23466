/*
 * Static access to the "online_config" preferences through SPUtils: get answers "" for a missing
 * key, put stores one string, and clear removes every stored value.
 */
package com.evdanix.onlineconfig.core;

import com.blankj.utilcode.util.SPUtils;

/** The online configuration values last fetched, kept in preferences. */
public class OnlineConfigHelper {
    static SPUtils sp() {
        return SPUtils.getInstance("online_config");
    }

    public static String get(String key) {
        return sp().getString(key, "");
    }

    public static void put(String key, String value) {
        sp().put(key, value);
    }

    public static void clear() {
        sp().clear();
    }
}
