package com.evdanix.opencourse.other;

import io.reactivex.disposables.Disposable;

/** A screen that shares: its share loading and the share request's subscription. */
public interface ShareActionListener {
    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);
}
