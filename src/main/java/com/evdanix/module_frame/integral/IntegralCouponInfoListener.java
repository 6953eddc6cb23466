package com.evdanix.module_frame.integral;

/** The user's coupons: how many, and whether their red dot shows. */
public interface IntegralCouponInfoListener {

    void getCouponInfo(int count, boolean visible);

    /** The coupons could not be had: a failed request, or a reply that refused it. */
    default void signErroOrException(IntegralSignStateListener.StateInfo info, String message) {
    }
}
