/*
 * Fetches a SKU's coming open classes and today's classes, and sends subscribe or cancel requests,
 * passing each result to the RecentNoticeContract view. loadOpenClasses shows loading first, and
 * its success, error and server-exception paths all end with hideLoading, so the spinner is always
 * taken down. It also stores the SKU in a field that loadLivingRed reads later, so loadLivingRed
 * should follow a loadOpenClasses call. A subscription change alters the shared OpenClassesEntity
 * in place only after the server accepts, then passes the new count to the view.
 */
package com.evdanix.opencourse.recent.presenter;

import com.evdanix.frame.AccountManager;
import com.evdanix.opencourse.info.api.OpenCourseInfoApi;
import com.evdanix.opencourse.other.ShareHelper;
import com.evdanix.opencourse.recent.api.RecentNoticeApi;
import com.evdanix.opencourse.recent.contract.RecentNoticeContract;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

/** Loads the coming open classes and today's, subscribes to them and loads the red envelopes. */
public class RecentNoticePresenter {

    private final RecentNoticeContract view;
    /**
     * Set by loadOpenClasses and read by loadLivingRed; it is 0 until the first load.
     */
    private long skuId;

    public RecentNoticePresenter(RecentNoticeContract view) {
        this.view = view;
    }

    /** The SKU's coming classes under their day headers; the empty state when there are none. */
    public void loadOpenClasses(long skuId) {
        this.skuId = skuId;
        view.showLoading();
        ServiceGenerator.getService(RecentNoticeApi.class).getRecentClasses(skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OpenClassesEntity>>() {
                    @Override
                    protected void onSuccess(List<OpenClassesEntity> data) {
                        if (data == null || data.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            // The classes are sorted by time before the day headers are added, and
                            // the mixed list of headers and classes goes to showDatas.
                            view.showDatas(ShareHelper.addDateHeaders(ShareHelper.sortByTime(data)));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request shows the same empty state as an empty answer, and
                        // loading is hidden here as in the other two paths.
                        view.showEmptyState();
                        view.hideLoading();
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.showEmptyState();
                        view.hideLoading();
                    }
                });
    }

    /** Today's classes of the SKU again, with their subscriptions, for the list. */
    public void refreshData(int skuId) {
        ServiceGenerator.getService(RecentNoticeApi.class).getTodayClasses(skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OpenClassesEntity>>() {
                    @Override
                    protected void onSuccess(List<OpenClassesEntity> data) {
                        // A null or empty answer leaves the view's current list as it is; this
                        // observer has no error override.
                        if (data != null && !data.isEmpty()) {
                            view.setOpenClasses(data);
                        }
                    }
                });
    }

    /** Subscribes to the class (state 0) or cancels it (state 1), then shows its new count. */
    public void changeSubscribe(long skuId, final OpenClassesEntity openClass, int state) {
        // Any state other than 1 counts as subscribing, so 0 subscribes and 1 cancels.
        final boolean subscribing = state != 1;
        OpenCourseInfoApi api = ServiceGenerator.getService(OpenCourseInfoApi.class);
        long userId = AccountManager.getUserId();
        (subscribing ? api.subscribe(openClass.getId(), userId) : api.unsubscribe(openClass.getId(), userId))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The entity changes only on success; on failure its state and count stay
                        // as they were.
                        openClass.setState(subscribing ? 1 : 0);
                        // Clamped at 0: a count of 5 becomes 6 on subscribe, and a count of 0
                        // stays 0 on cancel.
                        openClass.setSubscribeNum(Math.max(0, openClass.getSubscribeNum() + (subscribing ? 1 : -1)));
                        view.onSubscribeNumChanged(openClass.getSubscribeNum());
                        ToastHelper.show(subscribing ? "预约成功" : "取消预约成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a toast on failure; the entity and the view are left untouched.
                        ToastHelper.show(subscribing ? "预约失败" : "取消预约失败");
                    }
                });
    }

    /** The SKU's living red envelopes, shown in their dialog. */
    public void loadLivingRed() {
        // Uses the skuId stored by the last loadOpenClasses, or 0 if none ran.
        ServiceGenerator.getService(OpenCourseInfoApi.class).getLivingRed(skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    protected void onSuccess(ArrayList<String> data) {
                        // Only a view that also implements RecentNoticeView gets the dialog; for
                        // any other view the answer is dropped.
                        if (view instanceof RecentNoticeView) {
                            ((RecentNoticeView) view).showLivingRedDialog(data);
                        }
                    }
                });
    }
}
