/*
 * Posts an event for each poster, splash or pop-up action, and opens a poster's jump link in a
 * viewer. The three record methods differ only in the kind string they hand to record, which adds
 * the poster id, the action and the current user id as form values.
 */
package com.evdanix.posters.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.frame.AccountManager;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.Map;

/** Records what users do with posters on the server, and follows a poster's link. */
public class PosterRepository {
    public static void recordPosterEvent(Context context, long posterId, int action) {
        record("poster", posterId, action);
    }

    public static void recordSplashEvent(Context context, long posterId, int action) {
        record("splash", posterId, action);
    }

    public static void recordPopupEvent(Context context, long posterId, int action) {
        record("popup", posterId, action);
    }

    /**
     * Every value goes as a string; the response and any error are dropped, since all three
     * callbacks are empty.
     */
    private static void record(String kind, long posterId, int action) {
        Map<String, String> params = new HashMap<>();
        params.put("kind", kind);
        params.put("posterId", String.valueOf(posterId));
        params.put("action", String.valueOf(action));
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.post("/poster/event", params, Object.class, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel<?> model) {
            }
        });
    }

    /** Opens the poster's link, if it has one. */
    public static void jump(Context context, PosterBean bean) {
        // A null poster or a missing or empty link does nothing, so callers need not check first.
        if (bean == null || bean.getJumpUrl() == null || bean.getJumpUrl().isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getJumpUrl()));
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
