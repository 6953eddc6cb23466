/*
 * Builds the Retrofit service that every circle screen uses for its HTTP calls, creating it lazily
 * on the first request. getService is synchronized, so worker threads that call it at the same
 * time share one instance, and later calls return the cached one. Each CircleService method
 * returns a Call, which callers run with execute(). That call blocks, so it must not run on the
 * main thread. Gson turns the JSON bodies into the bean classes.
 */
package com.example.administrator.circle_of_friends.net;

import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.business.BusinessContext;
import com.example.administrator.circle_of_friends.R;
import com.example.administrator.circle_of_friends.bean.Cricle_addBg;
import com.example.administrator.circle_of_friends.bean.FriendsTopic;
import com.example.administrator.circle_of_friends.bean.ReplaysCount;
import com.example.administrator.circle_of_friends.bean.UpTopic;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The circle's HTTP client, on the app's servers (the setting server_base_url); its calls are made on worker threads. */
public class ApiClient {

    /**
     * Each method maps to one path relative to the base URL. The GET methods send their arguments
     * as query parameters, and the FormUrlEncoded POSTs send them as form fields.
     */
    public interface CircleService {
        @GET("kjb/circle/topics")
        Call<FriendsTopic> getTopics(@Query("skuId") int skuId, @Query("page") int page);

        @GET("kjb/circle/topic")
        Call<UpTopic> getTopic(@Query("id") int topicId);

        @GET("kjb/circle/topic/state")
        Call<Cricle_addBg> getTopicState(@Query("id") int topicId);

        @FormUrlEncoded
        @POST("kjb/circle/reply/send")
        Call<Cricle_addBg> sendReply(@Field("topicId") int topicId, @Field("userId") int userId,
                                     @Field("content") String content, @Field("userName") String userName);

        @GET("kjb/circle/reply/count")
        Call<ReplaysCount> getReplaysCount(@Query("userId") int userId);

        @GET("kjb/circle/reply/mine")
        Call<List<MyReply>> getMyReplies(@Query("userId") int userId, @Query("pageSize") int pageSize,
                                         @Query("page") int page);

        @FormUrlEncoded
        @POST("kjb/circle/reply/clear")
        Call<Cricle_addBg> clearMyReplies(@Field("userId") int userId);
    }

    /**
     * Null until the first getService call, then reused. Access to it is guarded by the class lock
     * that getService holds.
     */
    private static CircleService service;

    public static synchronized CircleService getService() {
        if (service == null) {
            // Read through the application's context: the calls come from worker threads.
            String url = BusinessContext.get().getString(R.string.server_base_url);
            service = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(CircleService.class);
        }
        return service;
    }
}
