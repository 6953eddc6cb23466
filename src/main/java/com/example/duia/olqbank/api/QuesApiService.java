package com.example.duia.olqbank.api;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.qbankapp.appqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The older question bank's question server: the bank files' versions. */
public interface QuesApiService {

    @GET("olqbank/db/version")
    Call<OnlineGetDBVersionBean> getDBVersion(@Query("sku") int sku);

    /** A question about a title, sent to the teachers' question service. */
    @FormUrlEncoded
    @POST("olqbank/question/submit")
    Call<SubmitResult> submitQuestion(@Field("userId") String userId, @Field("parentType") String parentType,
                                      @Field("content") String content, @Field("question") String question,
                                      @Field("secondType") String secondType, @Field("version") String version,
                                      @Field("system") String system);

    /** The address of a title's explaining video, asked with the signed Letv ids. */
    @GET("olqbank/video/url")
    Call<VideoUrl> getVideoUrl(@Query("user") String user, @Query("video") String video,
                               @Query("vtype") String vtype, @Query("ts") int ts, @Query("sign") String sign);

    /** The video request's answer. */
    class VideoUrl {
        public int state;
        public String url;
    }

    /** The service, as the answer screen names it. */
    static QuesApiService getInstance() {
        return getService();
    }

    /** The server's answer to a question sent: state 0 when it is taken. */
    class SubmitResult {
        public int state;
        public String stateInfo;
    }

    /** The setting server_base_url, ending in "/"; read from the session's context on any thread. */
    static String baseUrl() {
        String url = UserSession.getContext().getString(R.string.server_base_url);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The service on the app's servers (the setting server_base_url); answers come on the main thread. */
    static QuesApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(QuesApiService.class);
    }
}
