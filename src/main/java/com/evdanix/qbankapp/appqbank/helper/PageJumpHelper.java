package com.evdanix.qbankapp.appqbank.helper;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

/** Pages of the site that the shell opens. */
public class PageJumpHelper {
    /** The user's invitations, on the site. */
    public static void jumpToInvitationRecord(Activity activity) {
        activity.startActivity(new Intent(activity, H5WebViewActivity.class)
                .putExtra("url", AQbankHttp.baseUrl() + "invitation/record"));
    }
}
