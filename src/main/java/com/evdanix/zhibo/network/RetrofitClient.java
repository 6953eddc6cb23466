/*
 * Lazily builds one shared Retrofit instance and LiveApi proxy, with Gson conversion, RxJava2 call
 * adapters and a RequestInspector interceptor on every request. Later calls reuse both instances.
 */
package com.evdanix.zhibo.network;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.zhibo.R;
import com.evdanix.zhibo.live.LiveManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit retrofit;
    public static LiveApi api;

    public static LiveApi getApi(Context context) {
        // Rebuilds when either field is null. Any exception during the build is swallowed and
        // leaves api unchanged, possibly null, so callers can get null back.
        if (retrofit == null || api == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .build();
                // The base URL is fixed when the client is built, so a later change to
                // LiveManager's environment has no effect until retrofit or api is set back to
                // null.
                String baseUrl = getBaseUrl(context);
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                api = retrofit.create(LiveApi.class);
            } catch (Exception e) {
            }
        }
        return api;
    }

    private static String getBaseUrl(Context context) {
        String baseUrl = context.getString(R.string.server_base_url);
        String env = LiveManager.getApiEnv();
        // Only "test" and "rdtest" replace the resource URL; any other value, including null,
        // keeps it.
        if ("test".equals(env)) {
            baseUrl = "http://test.api.example";
        } else if ("rdtest".equals(env)) {
            baseUrl = "http://rd.api.example";
        }
        return baseUrl;
    }
}
