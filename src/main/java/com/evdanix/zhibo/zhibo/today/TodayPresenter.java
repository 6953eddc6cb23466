/*
 * Drives today's lives list. loadVideos checks the network, shows the progress dialog and asks
 * TodayModel for the lives. The model's callback posts its result to the main looper, where the
 * dialog and the pull-to-refresh are stopped and either the rows or the empty state are shown; an
 * error shows the no-network state. refresh cancels the model's current request before loading
 * again.
 */
package com.evdanix.zhibo.zhibo.today;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

/**
 * Loads today's lives into the page: its loading, empty and no-network states. The answers are
 * shown on the main thread.
 */
public class TodayPresenter implements TodayContract.Presenter {

    private final TodayContract.View2 view;
    private final TodayModel model = new TodayModel();
    private final Handler main = new Handler(Looper.getMainLooper());

    public TodayPresenter(TodayContract.View2 view) {
        this.view = view;
        // The presenter hands itself to the view as soon as it is built, so the view can call
        // loadVideos at once.
        view.setPresenter(this);
    }

    @Override
    public void loadVideos() {
        // With no network no request is made: the refresh spinner is stopped and the no-network
        // state is shown.
        if (!view.checkNetWork()) {
            view.stopRefresh();
            view.showBadInternet();
            return;
        }
        view.hideBadInternet();
        view.showProgressDialog_SSX(null);
        model.loadVideos(new TodayModel.LoadCallback<VideoList>() {
            @Override
            public void onError(Throwable e) {
                // The callback may arrive off the main thread, so every view call is posted to the
                // main looper.
                main.post(() -> showError());
            }

            private void showError() {
                view.dismissProgressDialog_SSX();
                view.stopRefresh();
                view.showBadInternet();
            }

            @Override
            public void onSuccess(List<VideoList> list) {
                main.post(() -> show(list));
            }

            private void show(List<VideoList> list) {
                view.dismissProgressDialog_SSX();
                view.stopRefresh();
                // A null list and an empty one are treated alike: the adapter rows are cleared and
                // the empty image is shown.
                if (list == null || list.isEmpty()) {
                    view.removeAll();
                    view.showNoData();
                } else {
                    view.hideNoData();
                    view.refreshToday(list);
                }
            }
        }, view.getMContext());
    }

    @Override
    public void refresh() {
        // The model's current request is cancelled before a new load is started.
        model.cancelRequest();
        loadVideos();
    }

    @Override
    public void cancelRequest() {
        model.cancelRequest();
    }
}
