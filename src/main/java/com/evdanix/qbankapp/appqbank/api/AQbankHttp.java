package com.evdanix.qbankapp.appqbank.api;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls of the app's own servers (base URL: the setting server_base_url): a form POST whose
 * answer is the envelope {state, stateInfo, resInfo}. The result comes back on the main thread.
 */
public class AQbankHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String baseUrl() {
        return ApplicationHelper.getApplication().getString(R.string.server_base_url);
    }

    public static <T> void post(final String path, final Map<String, String> params, final Type type,
                                final MVPModelCallbacks<T> callbacks) {
        IO.execute(() -> {
            try {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                String url = baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
                Request request = new Request.Builder().url(url).post(form.build()).build();
                String body;
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code() + " " + path);
                    }
                    body = response.body() == null ? "" : response.body().string();
                }
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                final int state = envelope.has("state") ? envelope.get("state").getAsInt() : -1;
                if (state != 0) {
                    final BaseModel model = new BaseModel();
                    model.setState(state);
                    model.setStateInfo(envelope.has("stateInfo") && !envelope.get("stateInfo").isJsonNull()
                            ? envelope.get("stateInfo").getAsString() : "");
                    MAIN.post(() -> callbacks.onException(model));
                    return;
                }
                JsonElement resInfo = envelope.get("resInfo");
                final T data = new Gson().fromJson(resInfo, type);
                MAIN.post(() -> callbacks.onSuccess(data));
            } catch (final Throwable e) {
                MAIN.post(() -> callbacks.onError(e));
            }
        });
    }
}
