/*
 * Opens the payment SDK's web page for an order's instalment. It builds the login-free
 * "instalment" address, appends the order id and starts PayWebActivity with that address.
 */
package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.Intent;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

/** The page where an order's next instalment is paid (the payment SDK's page). */
public final class PayInstalmentHelper {

    private PayInstalmentHelper() {
    }

    public static void jumpToPaymentOrder(Activity activity, String orderId) {
        // A null activity opens nothing.
        if (activity == null) {
            return;
        }
        String url = WapJumpUtils.getWapUrl("instalment", new WapLoginFree()) + "&orderId=" + orderId;
        activity.startActivity(new Intent(activity, PayWebActivity.class)
                .putExtra("urlType", "instalment")
                .putExtra("scene", "study_index")
                .putExtra("url", url));
    }
}
