package com.evdanix.qbankapp.appqbank.helper;

import android.app.Activity;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.Map;

/** The unlock offer of the me tab: whether the user unlocked, and its page. */
public class QbankStarter {
    public static void checkUnlock(MVPModelCallbacks<Boolean> callbacks) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.postField("/qbank/unlock/state", params, "unlocked", Boolean.class, callbacks);
    }

    /** Whether the user follows the WeChat account that sends the open classes' reminders. */
    public static void checkWxFollowed(MVPModelCallbacks<Boolean> callbacks) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.postField("/wx/follow/state", params, "followed", Boolean.class, callbacks);
    }

    public static void start(Activity activity) {
        activity.startActivity(new android.content.Intent(activity,
                com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity.class)
                .putExtra("url", AQbankHttp.baseUrl() + "unlock"));
    }
}
