/*
 * Opens the site's feedback page in H5WebViewActivity, through a single shared instance.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

/** Opens the feedback page. */
public class QbankFeedbackHelper {
    private static final QbankFeedbackHelper INSTANCE = new QbankFeedbackHelper();

    public static QbankFeedbackHelper getInstance() {
        return INSTANCE;
    }

    public void openFeedback(Activity activity, boolean fromAnswer) {
        // A null activity opens nothing.
        if (activity == null) {
            return;
        }
        // The address is the API base URL followed by "feedback", so it changes whenever the base
        // URL does.
        activity.startActivity(new Intent(activity, H5WebViewActivity.class)
                .putExtra("url", com.evdanix.qbankapp.appqbank.api.AQbankHttp.baseUrl() + "feedback"));
    }
}
