package com.evdanix.tool_core.api;

import io.reactivex.disposables.Disposable;

/** A screen that shares: its share loading shown and hidden, and the share request's subscription. */
public interface RecentNoticeView {
    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);
}
