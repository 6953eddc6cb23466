package com.evdanix.module_frame.integral;

/** The user's coupons: how many, and whether their red dot shows. */
public interface IntegralCouponInfoListener {

    void getCouponInfo(int count, boolean visible);
}
