package com.evdanix.videotransfer.callback;

/** The end of an upload or download of the watch history. */
public interface VideoTransferCallback {
    void onComplete(boolean result);

    void onError(Throwable throwable);
}
