/*
 * Retrofit endpoints for the user's messages: paging them, marking one or all as read, and
 * deleting all of them.
 */
package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The class server's messages to the user. */
public interface NewsApiService {

    /** One page of the user's messages, newest first. */
    @GET("class/news/list")
    Observable<BaseModel<List<MyNewsBean>>> getNews(@Query("userId") int userId, @Query("pageIndex") int pageIndex);

    /**
     * Marks one message read; it is keyed by the message's id, not the user's, and sent as a form
     * field.
     */
    @FormUrlEncoded
    @POST("class/news/read")
    Observable<BaseModel<Object>> markRead(@Field("id") int id);

    /**
     * Marks every message of the user read in one request.
     */
    @FormUrlEncoded
    @POST("class/news/read/all")
    Observable<BaseModel<Object>> markAllRead(@Field("userId") int userId);

    /**
     * Deletes every message of the user in one request.
     */
    @FormUrlEncoded
    @POST("class/news/delete/all")
    Observable<BaseModel<Object>> deleteAll(@Field("userId") int userId);
}
