/*
 * Wraps three points-server requests in the same shape. Each method builds a RestClassApi call and
 * hands it to forward, which switches threads and relays success, error or exception to the given
 * callbacks. completeTask reports a task for a user, getIntegralNum fetches a figure delivered as
 * a String, and requestData asks for the activity of the current SKU id.
 */
package com.evdanix.integral.model;

import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.CompleteTaskEntity;
import com.evdanix.integral.entity.IntegralExecuteByNowEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;

/** The points server's requests of the dialogs, tasks and the activity float window. */
public class IntegralModel {

    /** Reports a points task as done. */
    public void completeTask(long userId, int taskId, MVPModelCallbacks<CompleteTaskEntity> callbacks) {
        // The third argument is fixed at -1 for every call made from here.
        forward(ServiceGenerator.getIntegralService(RestClassApi.class).completeTask(userId, taskId, -1), callbacks);
    }

    /** The points a new user gets for registering. */
    public void getIntegralNum(MVPModelCallbacks<String> callbacks) {
        forward(ServiceGenerator.getIntegralService(RestClassApi.class).getIntegralNum(), callbacks);
    }

    /** The points activity of the SKU running now or next. */
    public void requestData(MVPModelCallbacks<IntegralExecuteByNowEntity> callbacks) {
        // The SKU id is looked up from the application context at each call, so it follows
        // whatever SkuHelper returns at that moment.
        forward(ServiceGenerator.getIntegralService(RestClassApi.class)
                .getActivityByNow(SkuHelper.getSkuId(AppContextHelper.getContext())), callbacks);
    }

    /**
     * T is the data inside BaseModel that BaseObserver unwraps. callbacks must not be null,
     * because every branch calls it with no null check.
     */
    static <T> void forward(Observable<BaseModel<T>> request, final MVPModelCallbacks<T> callbacks) {
        request.compose(RxSchedulers.compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                callbacks.onSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                // super runs first so the base observer's own error handling happens before the
                // callback; the exception branch below keeps the same order.
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel<?> model) {
                super.onException(model);
                callbacks.onException(model);
            }
        });
    }
}
