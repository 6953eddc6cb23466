package com.evdanix.tool_core.contract;

import io.reactivex.disposables.Disposable;

/** A screen that shows a wheel while something is fetched for it. */
public interface ShareLoadingView {
    void onShareSubscribe(Disposable d);

    void showShareLoading();

    void hideShareLoading();
}
