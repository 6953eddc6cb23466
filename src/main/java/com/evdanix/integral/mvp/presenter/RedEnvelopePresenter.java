/*
 * Drives the red envelope screen through the RedEnvelopeView: loading the activity for the current
 * SKU and user, exchanging points for a ticket, robbing an envelope and listing the others' takes.
 * Each refresh stores its result in the activity field. exchangeTicket, robRedPackage and
 * loadRobRecords return at once while that field is null, so loadData or refreshData must succeed
 * first. A successful rob also fetches the share-task points through IntegralDialogModel.
 */
package com.evdanix.integral.mvp.presenter;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.dialog.model.IntegralDialogModel;
import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;
import com.evdanix.integral.mvp.view.RedEnvelopeView;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The red envelope activity from the points server: the activity of the SKU, the user's ticket
 * exchange (refused with state 201 when the points are not enough), robbing an envelope and the
 * others' takes.
 */
public class RedEnvelopePresenter {

    /** The state the server answers when the user's points don't buy a ticket. */
    static final int NOT_ENOUGH_INTEGRAL = 201;

    /**
     * The two calls that change state are form-encoded POSTs; the two reads are GETs with query
     * parameters.
     */
    interface Api {
        @GET("integral/red/activity")
        Observable<BaseModel<RedActivityEntity>> redActivity(@Query("skuId") long skuId, @Query("userId") long userId);

        @FormUrlEncoded
        @POST("integral/red/conversion")
        Observable<BaseModel<ConversionEntity>> conversion(@Field("activityId") long activityId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("integral/red/rob")
        Observable<BaseModel<RobEntity>> rob(@Field("activityId") long activityId, @Field("userId") long userId);

        @GET("integral/red/records")
        Observable<BaseModel<RobRobRecordEntity>> records(@Query("activityId") long activityId);
    }

    private final RedEnvelopeView view;
    /**
     * Replaced by each successful refresh, set to null when that response has no body, and left
     * unchanged by a transport error or a server refusal.
     */
    private RedActivityEntity activity;

    public RedEnvelopePresenter(RedEnvelopeView view) {
        this.view = view;
    }

    /**
     * Looked up again for each request.
     */
    private static Api api() {
        return ServiceGenerator.getIntegralService(Api.class);
    }

    /**
     * Only the first load shows the loading indicator; refreshData alone reloads silently, yet
     * each of its outcomes calls hideLoading.
     */
    public void loadData() {
        view.showLoading();
        refreshData();
    }

    public void refreshData() {
        api().redActivity(SkuHelper.getSkuId(AppContextHelper.getContext()), AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RedActivityEntity>() {
                    @Override
                    protected void onSuccess(RedActivityEntity entity) {
                        view.hideLoading();
                        // Stored before the null check, so a null body also clears the saved
                        // activity and turns the three actions into no-ops.
                        activity = entity;
                        if (entity == null) {
                            view.clearRedEnvelope();
                        } else {
                            view.showRedEnvelope(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        // The envelope is cleared from the screen, but the saved activity keeps
                        // its earlier value.
                        view.clearRedEnvelope();
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.hideLoading();
                        view.clearRedEnvelope();
                    }
                });
    }

    public void exchangeTicket() {
        if (activity == null) {
            return;
        }
        api().conversion(activity.getId(), AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ConversionEntity>() {
                    @Override
                    protected void onSuccess(ConversionEntity entity) {
                        view.onConversionSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("兑换失败");
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        // State 201 gets its own prompt; any other refusal shows the server's
                        // state text as a toast, e.g. state 500 toasts its stateInfo.
                        if (model.getState() == NOT_ENOUGH_INTEGRAL) {
                            view.showNotEnoughIntegral();
                        } else {
                            view.showToast(model.getStateInfo());
                        }
                    }
                });
    }

    public void robRedPackage() {
        if (activity == null) {
            return;
        }
        api().rob(activity.getId(), AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RobEntity>() {
                    @Override
                    protected void onSuccess(RobEntity entity) {
                        // The share points are fetched only after a non-null rob result has been
                        // shown.
                        if (entity != null) {
                            view.showRobPackage(entity);
                            loadShareIntegral();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("网络异常");
                    }
                });
    }

    private void loadShareIntegral() {
        // Both failure callbacks are empty, so if this request fails the screen stays as it is and
        // shows no message.
        new IntegralDialogModel().getShareTaskIntegral(new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer integral) {
                view.showShareIntegral(integral);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel<?> model) {
            }
        });
    }

    /**
     * Only BaseObserver's default handling runs on failure, and a null body is ignored.
     */
    public void loadRobRecords() {
        if (activity == null) {
            return;
        }
        api().records(activity.getId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RobRobRecordEntity>() {
                    @Override
                    protected void onSuccess(RobRobRecordEntity entity) {
                        if (entity != null) {
                            view.showRobRecords(entity);
                        }
                    }
                });
    }
}
