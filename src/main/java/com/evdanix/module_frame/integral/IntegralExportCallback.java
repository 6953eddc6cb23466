package com.evdanix.module_frame.integral;

/** The answer of a points (integral) module request. */
public interface IntegralExportCallback {

    void onSuccess(IntegralVipSkuEntity entity);

    /** The server answered with a state other than success. */
    void onException(int errorCode);

    void onError(Throwable e);
}
