/*
 * Sends two requests to the open-course service and passes the outcomes to a DataCallback: one
 * changes an open class's count for the current user, the other fetches a class's details by sku
 * and class id. Both build the service with ServiceGenerator, apply RxSchedulers.compose() and
 * subscribe with a BaseObserver. A transport error and a server-reported exception both reach the
 * caller as noNetCallBack(0, false). Success hands over the raw result with
 * successCallBack(result, 0, false). A null callback is allowed, and then the result is dropped.
 */
package com.evdanix.opencourse.info.model;

import com.evdanix.frame.AccountManager;
import com.evdanix.opencourse.info.api.OpenCourseInfoApi;
import com.evdanix.opencourse.info.api.OpenCourseInfoModel;
import com.evdanix.tool_core.callback.DataCallback;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class OpenCourseDetailModel implements OpenCourseInfoModel {

    /**
     * Sends the class id, the new count and AccountManager's current user id. The server's reply
     * string goes to the caller unchanged.
     */
    @Override
    public void changeOpenClassNum(long openClassId, int num, DataCallback callBack) {
        ServiceGenerator
                .getService(OpenCourseInfoApi.class)
                .changeOpenClassNum(openClassId, num, AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so BaseObserver's own error handling happens before
                        // the caller hears of the failure.
                        super.onError(e);
                        if (callBack != null) {
                            // Failure is reported with the same arguments as onException, so a
                            // caller cannot tell a network error from a server-side rejection.
                            callBack.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callBack != null) {
                            callBack.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (callBack != null) {
                            callBack.successCallBack(s, 0, false);
                        }
                    }
                });
    }

    /**
     * 获取数据
     */
    @Override
    public void getOpenCourseInfoByNet(long skuId, long openClassId, DataCallback listener) {
        // Unlike changeOpenClassNum, this request sends no user id, only the sku and the class id.
        ServiceGenerator
                .getService(OpenCourseInfoApi.class)
                .getOpenCourseInfo(skuId, openClassId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenCourseInfoEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (listener != null) {
                            listener.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onSuccess(OpenCourseInfoEntity openCourseInfoEntity) {
                        if (listener != null) {
                            // The parsed entity is passed as-is, with the same (0, false)
                            // arguments the change request uses on success.
                            listener.successCallBack(openCourseInfoEntity, 0, false);
                        }
                    }
                });
    }

}
