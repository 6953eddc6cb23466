package com.evdanix.tool_core.base;

/** Called when a delay has run out, with the timer's tick value. */
public interface DelayCallback {
    void onDelay(Long aLong);
}
