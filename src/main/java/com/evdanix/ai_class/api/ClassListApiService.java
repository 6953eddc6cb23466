package com.evdanix.ai_class.api;

import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The class server's endpoints of the class list pages: past classes and pinning a class. */
public interface ClassListApiService {

    /** The user's classes that have expired. */
    @GET("class/past/list")
    Observable<BaseModel<List<ClassListBean>>> getPastClassList(@Query("userId") long userId);

    /** Pins a class at the list's top (1) or unpins it (0). */
    @FormUrlEncoded
    @POST("class/top")
    Observable<BaseModel<Object>> updateTop(@Field("userId") long userId, @Field("classStudentId") long classStudentId,
                                            @Field("top") int top);
}
