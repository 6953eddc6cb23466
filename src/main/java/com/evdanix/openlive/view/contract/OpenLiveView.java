package com.evdanix.openlive.view.contract;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

/** An open-live list page as its presenter sees it. */
public interface OpenLiveView {
    void showVideoList(List<OpenLive> videoListList);

    void showContent();

    void showLoading();

    void showEmpty();

    void showNoNetwork();

    void showLoadFailed();
}
