package com.example.duia.olqbank.api;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.tool_core.net.ServiceGenerator;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The older question bank's HTTP client: its service on the app's servers (the setting
 * server_base_url); the answers come back on the main thread.
 */
public class ApiClient {

    private static OlqbankService service;

    public static synchronized OlqbankService getService() {
        if (service == null) {
            String url = ServiceGenerator.getBaseUrl();
            service = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(OlqbankService.class);
        }
        return service;
    }

    /** Where the notices' web pages are: "view/<id>" under it. */
    public static String getWebBaseUrl() {
        return QuesApiService.baseUrl() + "olqbank/notice/";
    }
}
