/*
 * Retrofit description of the live-stream endpoints, where each method is a form-encoded POST
 * whose parameters become form fields. Call variants serve callback use, and Rx variants return an
 * Observable for VideoListLoader.
 */
package com.evdanix.zhibo.network;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.VideoList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveApi {

    /**
     * 获取直播接口
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Call<BaseModle<List<VideoList>>> findToday(@Field("skuId") int skuId, @Field("liveType") int liveType);

    /**
     * The Java parameter type is sent as the form field position.
     */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Call<BaseModle<List<Msgdesc>>> findBannerList(@Field("skuId") int skuId, @Field("appType") int appType,
                                                  @Field("position") int type);

    /**
     * Same endpoint and fields as findToday, returned as an Observable.
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModle<List<VideoList>>> findTodayRx(@Field("skuId") int skuId, @Field("liveType") int liveType);

    /**
     * 获取近期直播
     */
    @FormUrlEncoded
    @POST("live/findRecent")
    Call<BaseModle<List<VideoList>>> findRecent(@Field("skuId") int skuId, @Field("liveType") int liveType, @Field("day") int day);

    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Call<BaseModle<Integer>> getSubscribeNum(@Field("liveCourseId") int liveCourseId, @Field("type") int type, @Field("liveType") int liveType);


    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModle<List<VideoList>>> findRecentRx(@Field("skuId") int skuId, @Field("liveType") int liveType, @Field("day") int day);
}
