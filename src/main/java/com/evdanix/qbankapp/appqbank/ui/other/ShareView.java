package com.evdanix.qbankapp.appqbank.ui.other;

/** A screen that shares a page: shows the wait for the share's data, and keeps its request. */
public interface ShareView {
    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(io.reactivex.disposables.Disposable disposable);
}
