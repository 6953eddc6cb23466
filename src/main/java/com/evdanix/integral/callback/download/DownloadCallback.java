package com.evdanix.integral.callback.download;

/** Told when a download was queued. */
public interface DownloadCallback {
    void onSuccess();
}
