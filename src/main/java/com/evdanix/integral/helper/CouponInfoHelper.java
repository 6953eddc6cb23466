/*
 * Fetches one coupon's details for the current user from the integral service and reports the
 * outcome to an IntegralCouponInfoListener. The request runs through RxSchedulers.compose() into a
 * BaseObserver, whose three callbacks map transport errors, responses handled as exceptions and
 * successful data onto the listener.
 */
package com.evdanix.integral.helper;

import com.evdanix.frame.AccountManager;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.CouponInfoEntity;
import com.evdanix.module_frame.integral.IntegralCouponInfoListener;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class CouponInfoHelper {

    /**
     * The listener may be null, in which case the request still runs and the results are dropped.
     * A transport failure reports StateInfo.error, and a response routed to onException reports
     * StateInfo.excepion, both with an empty message.
     */
    public static void getCouponInfo(final IntegralCouponInfoListener couponInfoListener, long couponId) {
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .getCouponInfo(AccountManager.getUserId(), couponId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<CouponInfoEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (couponInfoListener != null) {
                            couponInfoListener.signErroOrException(IntegralSignStateListener.StateInfo.error, "");
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (couponInfoListener != null) {
                            couponInfoListener.signErroOrException(IntegralSignStateListener.StateInfo.excepion, "");
                        }
                    }

                    @Override
                    protected void onSuccess(CouponInfoEntity info) {
                        // A null body is ignored; otherwise red becomes a boolean that is true
                        // only when it equals 1, so red 0 or 2 gives false.
                        if (info != null && couponInfoListener != null) {
                            couponInfoListener.getCouponInfo(info.getCoupon(),info.getRed()==1);
                        }
                    }
                });
    }
}
