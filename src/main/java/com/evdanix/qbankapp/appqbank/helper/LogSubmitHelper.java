/*
 * Posts the user id and the current time in milliseconds to /log/submit through AQbankHttp, from a
 * single shared instance. Nothing is done with the reply, whether the call succeeds, fails or the
 * server reports an error.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.Map;

/** Sends the app's log to the server for support. */
public class LogSubmitHelper {
    /**
     * There is one instance for the whole process, created when the class loads.
     */
    private static final LogSubmitHelper INSTANCE = new LogSubmitHelper();

    public static LogSubmitHelper getInstance() {
        return INSTANCE;
    }

    public void submit(Context context) {
        Map<String, String> params = new HashMap<>();
        // The user id is sent as text, so it is sent even when no one is logged in.
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Object.class asks for the reply without mapping it to a bean.
        AQbankHttp.post("/log/submit", params, Object.class, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });
    }
}
