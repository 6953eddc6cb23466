package com.example.duia.olqbank.api;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.tool_core.net.ServiceGenerator;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.bean.ResultBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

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

    /** The settings the app reads at its start. */
    public interface StartupApi {
        @GET("olqbank/startup")
        Call<ResultBean<Map<String, String>>> fetchStartupData();
    }

    /** A sku's newest bank file. */
    public interface DbVersionApi {
        Call<OnlineGetDBVersionBean> getDbVersion(int sku);
    }

    public static StartupApi getStartupApi() {
        return new Retrofit.Builder()
                .baseUrl(QuesApiService.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(StartupApi.class);
    }

    public static DbVersionApi getDbVersionApi() {
        return sku -> QuesApiService.getService().getDBVersion(sku);
    }
}
