/*
 * Sends a points-task completion to the integral server as a form POST and passes the outcome on
 * to optional callbacks. The four-argument completeTasks gets the Retrofit Service from
 * ServiceGenerator.getIntegralService, applies RxSchedulers.compose to the request and subscribes
 * a BaseObserver. That observer forwards success, error and exception to the callbacks when they
 * are present. The three-argument form passes null, so only BaseObserver's own handling sees the
 * result.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;


import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;


/** Calls of the shared core server. */
public class ReuseCoreApi {
    /** Reports that the user did a points task (taskId: 3 a share). */
    public static void completeTasks(long userId, int taskId, long changeId) {
        // With null callbacks, every null check in the observer below skips its forward.
        completeTasks(userId, taskId, changeId, null);
    }

    /**
     * Retrofit interface: the three values are sent as form fields named userId, taskId and
     * changeId in the body of the POST.
     */
    interface Service {
        @FormUrlEncoded
        @POST("integral/task/complete")
        Observable<BaseModel<Object>> completeTask(@Field("userId") long userId, @Field("taskId") int taskId,
                                                   @Field("changeId") long changeId);
    }

    private ReuseCoreApi() {
    }

    /** Reports the task; the callbacks, which may be null, hear how it went. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void completeTasks(long userId, int taskId, long changeId, final MVPModelCallbacks callbacks) {
        // subscribe(Observer) returns nothing, so no Disposable is kept and the request cannot be
        // cancelled from here.
        ServiceGenerator.getIntegralService(Service.class)
                .completeTask(userId, taskId, changeId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        if (callbacks != null) {
                            callbacks.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handles the failure first, and only then does the caller
                        // hear of it.
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        // As with onError, BaseObserver's own handling of the server's non-success
                        // answer runs before the callbacks are told.
                        super.onException(model);
                        if (callbacks != null) {
                            callbacks.onException(model);
                        }
                    }
                });
    }
}
