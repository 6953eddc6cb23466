/*
 * Retrofit declarations of the detail screen's form-encoded POST endpoints, each answering an
 * RxJava Observable of the BaseModel wrapper. Classes and SKUs are sent by id, and subscribe,
 * unsubscribe and changeOpenClassNum also send the user's id.
 */
package com.evdanix.opencourse.info.api;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The open-course server's endpoints of the detail screen. */
public interface OpenCourseInfoApi {

    @FormUrlEncoded
    @POST("opencourse/info")
    Observable<BaseModel<OpenCourseInfoEntity>> getOpenCourseInfo(@Field("skuId") long skuId, @Field("openClassId") long openClassId);

    @FormUrlEncoded
    @POST("opencourse/num/change")
    Observable<BaseModel<String>> changeOpenClassNum(@Field("openClassId") long openClassId, @Field("num") int num, @Field("userId") long userId);

    /**
     * The presenter passes null to the screen when this request fails or the reply is an
     * exception.
     */
    @FormUrlEncoded
    @POST("opencourse/detail")
    Observable<BaseModel<OpenClassesEntity>> getOpenClass(@Field("id") long id);

    @FormUrlEncoded
    @POST("opencourse/subscribe")
    Observable<BaseModel<Object>> subscribe(@Field("classId") long classId, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("opencourse/unsubscribe")
    Observable<BaseModel<Object>> unsubscribe(@Field("classId") long classId, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("opencourse/living/red")
    Observable<BaseModel<ArrayList<String>>> getLivingRed(@Field("skuId") long skuId);
}
