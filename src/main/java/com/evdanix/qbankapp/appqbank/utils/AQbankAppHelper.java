package com.evdanix.qbankapp.appqbank.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;

/** What the shell does when the SKU changes, and the notifications it posted. */
public class AQbankAppHelper {
    private static final AQbankAppHelper INSTANCE = new AQbankAppHelper();

    public static AQbankAppHelper getInstance() {
        return INSTANCE;
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** Keeps the chosen SKU's drawer entry as the big SKU, so its consult ids go with it. */
    public void syncSkuData(Context context, boolean changed) {
        BigMainBean bean = BigMainHelper.findInList(context, SkuHelper.getSkuId(context));
        if (bean != null) {
            BigMainHelper.saveBigMainBean(context, bean);
        }
    }

    /** Checks the states that depend on the SKU (the consult type of the new SKU). */
    public void checkState(Activity activity, boolean first) {
        BigMainBean bean = BigMainHelper.getBigMainBean(activity);
        ConsultHelper.setConsultType(bean == null ? "" : bean.getConsultType());
    }
}
