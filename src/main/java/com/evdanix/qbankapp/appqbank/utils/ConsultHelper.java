package com.evdanix.qbankapp.appqbank.utils;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.tool_core.helper.ApplicationHelper;

/** The consult service of the SKU ("1" Xiaoneng, "2" Meiqia) and its unread count. */
public class ConsultHelper {
    private static SPUtils sp() {
        return SPUtils.getInstance("aqbank_consult");
    }

    public static String getConsultType() {
        return sp().getString("type", "");
    }

    public static void setConsultType(String type) {
        sp().put("type", type == null ? "" : type);
    }

    public static void setUnreadCount(int count, String consultId) {
        sp().put("unread_" + consultId, count);
    }

    public static int getUnreadCount(String consultId) {
        return sp().getInt("unread_" + consultId, 0);
    }

    /** A broadcast action of this app: its package name before the suffix. */
    public static String getAction(String suffix) {
        return ApplicationHelper.getApplication().getPackageName() + suffix;
    }
}
