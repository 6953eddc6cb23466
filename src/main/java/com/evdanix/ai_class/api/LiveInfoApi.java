/*
 * Fetches one lecture's player info for a user from the class server and hands the outcome to an
 * MVP callback. getLiveInfo builds the ClassApiService call and applies the shared RxSchedulers
 * transformer. It then subscribes a BaseObserver, and each of its three outcomes passes straight
 * to the matching callback method.
 */
package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** The on-demand lectures' player info from the class server. */
public final class LiveInfoApi {

    /**
     * Private so the class only serves its static method.
     */
    private LiveInfoApi() {
    }

    public static void getLiveInfo(long userId, long lectureId, final MVPModelCallbacks<MengKeLiveInfo> callback) {
        ServiceGenerator.getService(ClassApiService.class)
                .getMengKeLiveInfo(userId, lectureId)
                .compose(RxSchedulers.<BaseModel<MengKeLiveInfo>>compose())
                .subscribe(new BaseObserver<MengKeLiveInfo>() {
                    @Override
                    protected void onSuccess(MengKeLiveInfo data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the caller hears of the error.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        // A server-side failure reply follows the same order: base handling first,
                        // then the callback with the whole model.
                        super.onException(model);
                        callback.onException(model);
                    }
                });
    }
}
