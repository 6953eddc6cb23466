package com.evdanix.xn;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

/** The Meiqia consult session: its app key, this device's client id and the user shown to agents. */
public class MeiQiaHelper {
    private static String appKey = "";
    private static String clientName = "";

    public static void init(Context context, String key) {
        appKey = key == null ? "" : key;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** A client id made once for this install. */
    public static String getClientId(Context context) {
        SPUtils sp = SPUtils.getInstance("meiqia");
        String id = sp.getString("client_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.put("client_id", id);
        }
        return id;
    }

    public static void setClientInfo(Context context, String name, String userName, String weixin) {
        clientName = name;
    }

    public static String getClientName() {
        return clientName;
    }
}
