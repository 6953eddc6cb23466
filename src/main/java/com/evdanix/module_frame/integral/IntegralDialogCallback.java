package com.evdanix.module_frame.integral;

/** Handed to the points module's redeem dialog, which reports to it. */
public interface IntegralDialogCallback {
}
