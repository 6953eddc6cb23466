package com.evdanix.tool_core.net;

import com.blankj.utilcode.util.Utils;
import com.evdanix.qbankapp.appqbank.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the app's servers (Gson replies, RxJava 2 calls). The base URL
 * is the setting server_base_url; getCustomService takes another one.
 */
public final class ServiceGenerator {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    private ServiceGenerator() {
    }

    /** The base URL of the app's servers, from the setting server_base_url. */
    public static String getBaseUrl() {
        return Utils.getApp().getString(R.string.server_base_url);
    }

    public static <S> S getService(Class<S> serviceClass) {
        return getCustomService(getBaseUrl(), serviceClass);
    }

    /** The points (integral) server's services; that server too is at server_base_url. */
    public static <S> S getIntegralService(Class<S> serviceClass) {
        return getService(serviceClass);
    }

    /** The resume (job) server's services; that server too is at server_base_url. */
    public static <S> S getResumeService(Class<S> serviceClass) {
        return getService(serviceClass);
    }

    public static <S> S getCustomService(String baseUrl, Class<S> serviceClass) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Retrofit retrofit;
        synchronized (RETROFITS) {
            retrofit = RETROFITS.get(url);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(CLIENT)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                RETROFITS.put(url, retrofit);
            }
        }
        return retrofit.create(serviceClass);
    }
}
