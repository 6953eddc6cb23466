package com.evdanix.ai_class.ui.mynews.view;

import com.evdanix.ai_class.entity.MyNewsBean;

import java.util.List;

/** The message list screen as its presenter sees it. */
public interface MyNewsView {
    void appendNews(List<MyNewsBean> list);

    void onMarkAllRead();

    void clearAllNews();

    void finishRefresh();

    void setLoadingLayoutState(int state);
}
