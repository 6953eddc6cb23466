/*
 * Talks to the message service for the messages page and pushes results into a MyNewsView that
 * detach can cut off. Each loadNews call appends one page, and its subscription is tracked so
 * detach cancels it. markAllRead and deleteAll report only success. Every callback checks the view
 * for null, since a reply can arrive after detach has cleared it.
 */
package com.evdanix.ai_class.module.news.presenter;

import com.evdanix.ai_class.api.NewsApiService;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.ui.mynews.view.MyNewsView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Loads the user's messages page by page, marks them all read and deletes them on the class server. */
public class MyNewsPresenter {
    /**
     * Not final: detach sets it to null, after which every callback below leaves the UI alone.
     */
    private MyNewsView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MyNewsPresenter(MyNewsView view) {
        this.view = view;
    }

    /**
     * pageIndex 1 is the first page, and it is the only page whose failure switches the screen to
     * the reload layout.
     */
    public void loadNews(int pageIndex, int userId) {
        ServiceGenerator.getService(NewsApiService.class).getNews(userId, pageIndex)
                .compose(RxSchedulers.<BaseModel<List<MyNewsBean>>>compose())
                .subscribe(new BaseObserver<List<MyNewsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<MyNewsBean> data) {
                        if (view != null) {
                            view.finishRefresh();
                            // The refresh indicator is stopped on success and on failure alike,
                            // before each page's items are handed over for appending.
                            view.appendNews(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.finishRefresh();
                            // When a later page fails, the messages already shown stay, and only
                            // the refresh stops.
                            if (pageIndex == 1) {
                                view.setLoadingLayoutState(DActivity.RELOAD);
                            }
                        }
                    }
                });
    }

    public void markAllRead(int userId) {
        ServiceGenerator.getService(NewsApiService.class).markAllRead(userId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Only success is reported; on failure the view is not told and keeps its
                        // current state.
                        if (view != null) {
                            view.onMarkAllRead();
                        }
                    }
                });
    }

    public void deleteAll(int userId) {
        ServiceGenerator.getService(NewsApiService.class).deleteAll(userId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        if (view != null) {
                            view.clearAllNews();
                        }
                    }
                });
    }

    /**
     * The view is set only in the constructor, so a detached presenter stays silent for good.
     * clear disposes the tracked loads but leaves the container usable.
     */
    public void detach() {
        view = null;
        disposables.clear();
    }
}
