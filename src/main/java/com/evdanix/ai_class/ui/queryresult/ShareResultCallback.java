package com.evdanix.ai_class.ui.queryresult;

/** Where a share picture was written, or that it could not be. */
public interface ShareResultCallback {
    void onSuccess(String path);

    void onError();
}
