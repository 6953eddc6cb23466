package com.evdanix.module_frame.integral;

/** Whether a points task was completed. */
public interface IntegralCheckTaskListener {

    void onSuccess();

    void onError();
}
