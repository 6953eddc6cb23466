package com.evdanix.tool_core.api;

import android.util.Log;

import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.Map;

/** Calls of the shared core server. */
public class ReuseCoreApi {
    /** Reports that the user did a points task (type: 4 a share) this many times (-1: once more). */
    public static void completeTasks(long userId, int type, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        params.put("count", String.valueOf(count));
        AQbankHttp.post("/task/complete", params, Object.class, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ReuseCoreApi", "task not reported", e);
            }

            @Override
            public void onException(BaseModel<?> model) {
            }
        });
    }
}
