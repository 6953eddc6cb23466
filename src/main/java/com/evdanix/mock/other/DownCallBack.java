package com.evdanix.mock.other;

/** Told when a courseware download record changed (started or finished). */
public interface DownCallBack {
    void onSuccess();
}
