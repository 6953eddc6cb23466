/*
 * Declares the Retrofit calls for notices, messages, advertisements, accounts and a user's
 * questions. ApiClient.getService builds it with Gson and delivers callbacks on the main thread.
 * Each method only returns a Call, which the caller must run. Paths are relative to a base URL
 * ending in "/". Query values go into the URL; form fields go into a url-encoded POST body.
 */
package com.example.duia.olqbank.api;

import com.example.duia.olqbank.bean.Olqban_kjbTopic;
import com.example.duia.olqbank.bean.PushMessageInfo;
import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.bean.Users;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The older question bank's server calls. */
public interface OlqbankService {

    /** The notices of a sku (and those for every sku) of an app. */
    @GET("olqbank/push/messages")
    Call<ResultBean<List<PushMessageInfo>>> getPushMessages(@Query("sku") String sku, @Query("appType") String appType);

    /** The notices the app keeps; the server answers which of them are withdrawn. */
    @FormUrlEncoded
    @POST("olqbank/push/ignore")
    Call<ResultBean<List<Integer>>> ignoreMessages(@Field("ids") String ids);

    /** The messages to a user, a page of them. */
    @GET("olqbank/message/records")
    Call<ResultBean<List<PushMessageInfo>>> getMessageRecords(@Query("page") String page, @Query("userId") String userId,
                                                              @Query("appType") String appType);

    /** The advertisements of a sku at a position of an app. */
    @GET("olqbank/ad/list")
    Call<ResultBean<List<PushMessageInfo>>> getAdvertisements(@Query("sku") int sku, @Query("appType") int appType,
                                                              @Query("position") int position);

    /**
     * Posts email and password as a form; on success the answer's data holds the Users record.
     */
    @FormUrlEncoded
    @POST("olqbank/users/login")
    Call<ResultBean<Users>> login(@Field("email") String email, @Field("password") String password);

    /**
     * Registration sends name, email, password and the skuId as strings; the answer's data carries
     * the new Users record.
     */
    @FormUrlEncoded
    @POST("olqbank/users/register")
    Call<ResultBean<Users>> register(@Field("username") String username, @Field("email") String email,
                                     @Field("password") String password, @Field("skuId") String skuId);

    /**
     * Posts the username and email to the verifyCode path; the data is left untyped (Object).
     */
    @FormUrlEncoded
    @POST("olqbank/users/verifyCode")
    Call<ResultBean<Object>> sendRequest(@Field("username") String username, @Field("email") String email);

    /**
     * Asks the server to send a check code to the given email.
     */
    @FormUrlEncoded
    @POST("olqbank/users/sendCheckCode")
    Call<ResultBean<Object>> sendCheckCode(@Field("email") String email);

    /**
     * Posts the received code with its email and an int type; the caller picks the type, and the
     * server reads it.
     */
    @FormUrlEncoded
    @POST("olqbank/users/checkCode")
    Call<ResultBean<Object>> checkCode(@Field("code") String code, @Field("email") String email,
                                       @Field("type") int type);

    /**
     * Sends the current email, password and username alongside the new ones, with the userId; the
     * answer's data is the updated Users.
     */
    @FormUrlEncoded
    @POST("olqbank/users/updateInfo")
    Call<ResultBean<Users>> updateUserInfo(@Field("userId") String userId, @Field("oldEmail") String oldEmail,
                                           @Field("oldPassword") String oldPassword,
                                           @Field("oldUsername") String oldUsername, @Field("email") String email,
                                           @Field("password") String password, @Field("username") String username);

    /** The questions that a user sent to the teachers. */
    @FormUrlEncoded
    @POST("olqbank/question/mine")
    Call<ResultBean<List<Olqban_kjbTopic>>> getMyTopics(@Field("userId") int userId, @Field("phone") String phone,
                                                        @Field("appType") int appType, @Field("tiId") int tiId,
                                                        @Field("courseId") int courseId, @Field("categoryId") int categoryId);
}
