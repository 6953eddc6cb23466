/*
 * Drives the wallet screen through a BalanceView. loadRecords pages through the change records by
 * the last id already held, and drawCash followed by verifyCode carries out a cash draw in two
 * requests. The reply to drawCash decides which dialog opens next; on code 0 it stores the
 * server's sign in a field that verifyCode falls back on when its own sign argument is null. Every
 * request uses the signed-in user's id from AccountManager, runs through RxSchedulers.compose, and
 * reports back only through the view or a toast.
 */
package com.evdanix.integral.mvp.presenter;

import com.evdanix.frame.AccountManager;
import com.evdanix.integral.entity.DrawCashEntity;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.integral.mvp.view.BalanceView;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet's records, ten a page after the record lastId, and the cash draw: asked of the
 * server, which answers whether it may go on; then the code sent to the user's mobile is checked.
 * A code the server doesn't confirm draws nothing; too many wrong codes (state 302) lock it.
 */
public class BalancePresenter {

    /**
     * The BaseModel state that verifyCode answers with the password error dialog instead of the
     * wrong-code callback.
     */
    static final int PWD_OUT_OF_LIMIT = 302;

    /**
     * A Retrofit interface for the three wallet endpoints: records is a GET with query parameters,
     * and the two POSTs send form fields.
     */
    interface Api {
        @GET("wallet/records")
        Observable<BaseModel<List<WalletChangeRecordVo>>> records(@Query("userId") long userId, @Query("lastId") long lastId);

        @FormUrlEncoded
        @POST("wallet/draw")
        Observable<BaseModel<DrawCashEntity>> draw(@Field("userId") long userId);

        @FormUrlEncoded
        @POST("wallet/draw/verify")
        Observable<BaseModel<Object>> verify(@Field("userId") long userId, @Field("verCode") String verCode, @Field("sign") String sign);
    }

    private final BalanceView view;

    public BalancePresenter(BalanceView view) {
        this.view = view;
    }

    /**
     * The service is obtained from ServiceGenerator at each request instead of being held in a
     * field.
     */
    private static Api api() {
        return ServiceGenerator.getIntegralService(Api.class);
    }

    /**
     * Pass 0 for the first page; a later page passes the id the next page should follow.
     */
    public void loadRecords(final long lastId) {
        api().records(AccountManager.getUserId(), lastId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<WalletChangeRecordVo>>() {
                    @Override
                    protected void onSuccess(List<WalletChangeRecordVo> list) {
                        // This is called before any branch so the view's load-more state ends even
                        // when the page is empty.
                        view.onLoadMoreComplete();
                        if (list == null || list.isEmpty()) {
                            // An empty first page (lastId 0) clears the shown records, while an
                            // empty later page means there is no more and leaves the list as it
                            // is.
                            if (lastId == 0) {
                                view.clearRecords();
                            }
                            return;
                        }
                        // lastId goes along with the list so the view can tell a first page (0)
                        // from one to append.
                        view.showBalanceRecords(list, lastId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadMoreComplete();
                    }
                });
    }

    public void drawCash() {
        // Loading is shown before the request, and each of the three outcomes below hides it.
        view.showLoading();
        api().draw(AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DrawCashEntity>() {
                    @Override
                    protected void onSuccess(DrawCashEntity entity) {
                        view.hideLoading();
                        // A null body gets the same toast as a network error.
                        if (entity == null) {
                            ToastHelper.show("请求异常");
                        } else if (entity.getCode() == 0) {
                            // The sign is kept for verifyCode and stays until the next code 0
                            // reply replaces it.
                            sign = entity.getSign();
                            view.showVerCodeDialog(entity.getMobile());
                        } else if (entity.getCode() == 205) {
                            view.showBindDialog(entity.getCode());
                        } else {
                            view.showErrorDialog(entity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        ToastHelper.show("请求异常");
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.hideLoading();
                        // The server's state info is shown as given.
                        ToastHelper.show(model.getStateInfo());
                    }
                });
    }

    /**
     * Set only by drawCash on code 0, so it is null until then and verifyCode sends null unless a
     * sign is passed in.
     */
    private String sign;

    public void verifyCode(String verCode, String sign) {
        // An explicit sign wins; passing null uses the stored one.
        api().verify(AccountManager.getUserId(), verCode, sign != null ? sign : this.sign)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        // A success with a null body counts as a wrong code, so only a non-null
                        // result reports the withdrawal as done.
                        if (result == null) {
                            view.onVerCodeError();
                        } else {
                            view.onWithdrawSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onVerCodeError();
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        // State 302 shows the lock dialog; any other state, for example 500, is
                        // treated as a wrong code.
                        if (model.getState() == PWD_OUT_OF_LIMIT) {
                            view.showPwdErrorDialog();
                        } else {
                            view.onVerCodeError();
                        }
                    }
                });
    }
}
