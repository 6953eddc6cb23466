/*
 * Presenter of the detail screen: each public method starts one request and reports back only
 * through OpenCourseInfoView. getCourseInfo goes through OpenCourseDetailModel with a
 * DataCallback, while the other calls use Retrofit services with RxSchedulers and BaseObserver
 * directly. subscribe changes the OpenClassesEntity it is given in place before it tells the view.
 */
package com.evdanix.opencourse.info.presenter;

import android.content.Context;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.opencourse.info.api.OpenCourseInfoApi;
import com.evdanix.opencourse.info.model.OpenCourseDetailModel;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.opencourse.info.view.OpenCourseInfoView;
import com.evdanix.tool_core.callback.DataCallback;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;

/** Loads an open course's detail, its class, its red envelopes, and subscribes to it. */
public class OpenCourseInfoPresenter {

    private final OpenCourseInfoView view;
    private final OpenCourseDetailModel model = new OpenCourseDetailModel();

    public OpenCourseInfoPresenter(OpenCourseInfoView view) {
        this.view = view;
    }

    /**
     * The view must also be a Context, or this cast throws ClassCastException; the SKU is looked
     * up again on every call.
     */
    private long skuId() {
        return SkuHelper.getSkuId((Context) view);
    }

    /** The course's detail, shown; the empty state when it can't be had. */
    public void getCourseInfo(long openClassId) {
        // Loading is shown first; both overridden callbacks then end in either showCourseInfo or
        // showEmptyState.
        view.showLoadingState();
        model.getOpenCourseInfoByNet(skuId(), openClassId, new DataCallback<OpenCourseInfoEntity>() {
            @Override
            public void successCallBack(OpenCourseInfoEntity data, int type, boolean isCache) {
                // A null detail, or one lacking its current course, goes to the empty state
                // instead of to showCourseInfo.
                if (data == null || data.getCourseLiveNew() == null) {
                    view.showEmptyState();
                } else {
                    view.showCourseInfo(data);
                }
            }

            @Override
            public void noNetCallBack(int type, boolean isCache) {
                view.showEmptyState();
            }
        });
    }

    /** The open class of the id, handed to the screen (null when it can't be had). */
    public void getOpenClass(long openClassId) {
        ServiceGenerator.getService(OpenCourseInfoApi.class).getOpenClass(openClassId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenClassesEntity>() {
                    @Override
                    protected void onSuccess(OpenClassesEntity data) {
                        view.onOpenClassLoaded(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs BaseObserver's own handling first; the view then gets
                        // null, the same signal it gets for an exception reply.
                        super.onError(e);
                        view.onOpenClassLoaded(null);
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.onOpenClassLoaded(null);
                    }
                });
    }

    /**
     * Subscribes to the class (state 0) or cancels its subscription (state 1); on success the
     * class and its count change and the screen shows them.
     */
    public void subscribe(final OpenClassesEntity openClass, final int state) {
        // Only state 1 unsubscribes; 0 and any other value, such as 2, subscribe.
        final boolean subscribing = state != 1;
        OpenCourseInfoApi api = ServiceGenerator.getService(OpenCourseInfoApi.class);
        // The user id is read once, when the request is made, not when the reply arrives.
        long userId = AccountManager.getUserId();
        (subscribing ? api.subscribe(openClass.getId(), userId) : api.unsubscribe(openClass.getId(), userId))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The caller's object is changed in place, so any list holding it sees the
                        // new state and count without a reload.
                        openClass.setState(subscribing ? 1 : 0);
                        // The count moves by one and never drops below zero: 5 becomes 6 on
                        // subscribe, and 0 stays 0 on unsubscribe.
                        openClass.setSubscribeNum(Math.max(0, openClass.getSubscribeNum() + (subscribing ? 1 : -1)));
                        // The new count is sent with no callback, so its result is neither awaited
                        // nor shown.
                        model.changeOpenClassNum(openClass.getId(), openClass.getSubscribeNum(), null);
                        // The arguments follow the view's order: getStates fills the parameter
                        // named liveStatus and getState the one named subscribeStatus.
                        view.updateSubscribeStatus(openClass.getSubscribeNum(), openClass.getStates(), openClass.getState());
                        ToastHelper.show(subscribing ? "预约成功" : "取消预约成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure only shows a toast; the state and count stay as they were,
                        // because they change only in onSuccess.
                        ToastHelper.show(subscribing ? "预约失败" : "取消预约失败");
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        ToastHelper.show(subscribing ? "预约失败" : "取消预约失败");
                    }
                });
    }

    /** The living red envelopes of the SKU, shown in their dialog. */
    public void getLivingRed() {
        ServiceGenerator.getService(OpenCourseInfoApi.class).getLivingRed(skuId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    protected void onSuccess(ArrayList<String> data) {
                        view.showLivingRedDialog(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error the dialog call still happens, with null in place of
                        // the list.
                        view.showLivingRedDialog(null);
                    }
                });
    }
}
