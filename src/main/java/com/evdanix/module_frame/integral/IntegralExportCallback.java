package com.evdanix.module_frame.integral;

/** The points shop's VIP offer of a SKU: the entity (null: none), a refusal's state or a failure. */
public interface IntegralExportCallback {

    void onSuccess(IntegralVipSkuEntity entity);

    void onException(int errorCode);

    void onError(Throwable e);
}
