package com.evdanix.ai_class.ui.mynews.view;

import com.evdanix.ai_class.entity.MyNewsBean;

/** A message's page as its presenter sees it. */
public interface NewsDetailView {
    void showNews(MyNewsBean news);
}
