package com.example.duia.olqbank.api;

import com.evdanix.qbankapp.appqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The older question bank's question server: the bank files' versions. */
public interface QuesApiService {

    @GET("olqbank/db/version")
    Call<OnlineGetDBVersionBean> getDBVersion(@Query("sku") int sku);

    /** The setting server_base_url, ending in "/"; read from the session's context on any thread. */
    static String baseUrl() {
        String url = UserSession.getContext().getString(R.string.server_base_url);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The service on the app's servers (the setting server_base_url). */
    static QuesApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(QuesApiService.class);
    }
}
