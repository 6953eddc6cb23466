/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (not served): told when more is to be
 * loaded.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
