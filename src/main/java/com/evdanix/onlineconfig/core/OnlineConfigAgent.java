/*
 * Reads and refreshes the online configuration held by OnlineConfigHelper. getConfigParams answers
 * from what is stored. updateOnlineConfig posts the app's package name as appKey, and writes each
 * reply row's "key" and "value" into the same preferences. The request is asynchronous, so a read
 * right after the call still sees the old values.
 */
package com.evdanix.onlineconfig.core;

import android.content.Context;

import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Reads an online configuration value; "" when it was never set. */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return OnlineConfigHelper.get(key);
    }

    /** Fetches the app's settings (key/value rows of /online/config) and keeps each one (OnlineConfigHelper). */
    public void updateOnlineConfig(Context context) {
        AQbankHttp.post("/online/config", Collections.singletonMap("appKey", context.getPackageName()),
                new TypeToken<List<Map<String, String>>>() {}.getType(), new MVPModelCallbacks<List<Map<String, String>>>() {
                    @Override
                    public void onSuccess(List<Map<String, String>> rows) {
                        // Rows are written one at a time, and keys absent from the reply keep
                        // their old values; onError and onException store nothing, so a failed
                        // fetch leaves every value as it was.
                        for (Map<String, String> row : rows) {
                            OnlineConfigHelper.put(row.get("key"), row.get("value"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                    }
                });
    }
}
