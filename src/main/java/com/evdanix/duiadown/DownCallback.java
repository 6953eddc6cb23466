package com.evdanix.duiadown;

/** Told after each check of the download tasks' states. */
public interface DownCallback {
    void callback();
}
