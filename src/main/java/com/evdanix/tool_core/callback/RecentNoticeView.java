package com.evdanix.tool_core.callback;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/** An open-class screen's share loading and its living red-envelope dialog. */
public interface RecentNoticeView {
    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);

    default void showLivingRedDialog(ArrayList<String> list) {
    }

    default void onLoadingFinished() {
    }

    default void onStatusChanged(boolean status) {
    }

    default void onDataReset() {
    }
}
