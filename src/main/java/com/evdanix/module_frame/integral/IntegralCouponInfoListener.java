package com.evdanix.module_frame.integral;

/** The user's coupon count, and whether a new one came since the list was last opened. */
public interface IntegralCouponInfoListener {
    void getCouponInfo(int count, boolean visible);
}
