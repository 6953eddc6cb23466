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

    /** Opens the question bank's main screen, from a context that may hold no activity. */
    public static void start(android.content.Context context, int from) {
        context.startActivity(new android.content.Intent(context,
                com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void start(Activity activity) {
        activity.startActivity(new android.content.Intent(activity,
                com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity.class)
                .putExtra("url", AQbankHttp.baseUrl() + "unlock"));
    }
}
