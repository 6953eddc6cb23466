package com.evdanix.module_frame.ai_class;

import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The class server's endpoints that the frame calls. */
public interface AiClassApi {

    /** The classes the user is enrolled in. */
    @GET("class/list")
    Observable<BaseModel<List<ClassListBean>>> getClassList(@Query("userId") long userId);

    /** Whether the user is told of the class report's ranking (1) or not (0). */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("class/report/rank/notice")
    Observable<BaseModel<Object>> setReportRankNotice(@retrofit2.http.Field("userId") long userId, @retrofit2.http.Field("state") int state);
}
