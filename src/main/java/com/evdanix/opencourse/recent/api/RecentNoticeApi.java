package com.evdanix.opencourse.recent.api;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The open-course server's lists of open classes. */
public interface RecentNoticeApi {

    /** The SKU's coming open classes of the next days. */
    @FormUrlEncoded
    @POST("opencourse/recent")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentClasses(@Field("skuId") long skuId);

    /** The SKU's open classes of today. */
    @FormUrlEncoded
    @POST("opencourse/today")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayClasses(@Field("skuId") long skuId);
}
