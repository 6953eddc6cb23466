package com.evdanix.integral.view;

/** Where a picture of a view was saved, or that saving it failed. */
public interface SavePicCallBack {

    void onSuccess(String path);

    void onError();
}
