/*
 * Builds the NewsApiService from ServiceGenerator and sends the mark for one message id, with the
 * call run on the schedulers that RxSchedulers.compose sets. markRead never reads the held view,
 * so nothing is shown for the result, and detach only drops the reference.
 */
package com.evdanix.ai_class.module.news.presenter;

import com.evdanix.ai_class.api.NewsApiService;
import com.evdanix.ai_class.ui.mynews.view.NewsDetailView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** Tells the class server that a message was read. */
public class NewsDetailPresenter {
    private NewsDetailView view;

    public NewsDetailPresenter(NewsDetailView view) {
        this.view = view;
    }

    public void markRead(int id) {
        ServiceGenerator.getService(NewsApiService.class).markRead(id)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    // The success body is empty, so the answer is dropped. Failures go only to
                    // BaseObserver's own handling.
                    @Override
                    protected void onSuccess(Object data) {
                    }
                });
    }

    public void detach() {
        view = null;
    }
}
