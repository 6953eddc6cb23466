package com.evdanix.tool_core.api;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The points server's shared calls: telling it that the user did one of its tasks. */
public final class ReuseCoreApi {

    interface Service {
        @FormUrlEncoded
        @POST("integral/task/complete")
        Observable<BaseModel<Object>> completeTasks(@Field("userId") long userId, @Field("taskType") int taskType,
                                                    @Field("sourceId") int sourceId);
    }

    private ReuseCoreApi() {
    }

    /** The user did a task of the type (4: shared something); sourceId -1 names none. */
    public static void completeTasks(long userId, int taskType, int sourceId) {
        ServiceGenerator.getIntegralService(Service.class).completeTasks(userId, taskType, sourceId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                    }
                });
    }
}
