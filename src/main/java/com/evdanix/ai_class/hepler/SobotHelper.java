/*
 * Opens the customer chat activity with the service type, sku and schedule. It then tells an
 * optional notice view that loading has finished.
 */
package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.tool_core.callback.RecentNoticeView;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/** The class's teaching service chat: opens the customer chat with the class's schedule named. */
public final class SobotHelper {

    private SobotHelper() {
    }

    public static void serviceByNet(Activity activity, int serviceType, int skuId, RecentNoticeView view, String scheduleId) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, MQConversationActivity.class)
                .putExtra("serviceType", serviceType)
                .putExtra("skuId", skuId)
                .putExtra("scheduleId", scheduleId));
        // The view is told as soon as startActivity returns, not once the chat has loaded. A null
        // view is skipped.
        if (view != null) {
            view.onLoadingFinished();
        }
    }

    /**
     * The long sku id is narrowed to int, so values beyond the int range wrap.
     */
    public static void serviceByNet(Activity activity, int serviceType, long skuId, RecentNoticeView view, String scheduleId) {
        serviceByNet(activity, serviceType, (int) skuId, view, scheduleId);
    }
}
