/*
 * Handles the startup-settings response that arrives asynchronously. When the body has code 0 and
 * a data map, each entry is stored in preferences under its own key.
 */
package com.example.duia.offlineqbank.welcome;

import android.text.TextUtils;

import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.utils.PreferenceUtil2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the startup settings the server sends (the chat service and the QQ number). */
class StartupCallback implements Callback<ResultBean<Map<String, String>>> {

    private final OlqbankWelcomeActivity welcome;

    StartupCallback(OlqbankWelcomeActivity welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onResponse(Call<ResultBean<Map<String, String>>> call, Response<ResultBean<Map<String, String>>> response) {
        ResultBean<Map<String, String>> body = response.body();
        // A missing body, a nonzero code or missing data leaves every stored setting as it was.
        if (body == null || body.code != 0 || body.data == null) {
            return;
        }
        for (Map.Entry<String, String> setting : body.data.entrySet()) {
            // Null and empty values are skipped, so a stored setting is never overwritten with
            // nothing.
            if (!TextUtils.isEmpty(setting.getValue())) {
                PreferenceUtil2.putString(welcome.getApplicationContext(), setting.getKey(), setting.getValue());
            }
        }
    }

    /**
     * A failed request is ignored, and the previously stored values are left untouched.
     */
    @Override
    public void onFailure(Call<ResultBean<Map<String, String>>> call, Throwable t) {
    }
}
