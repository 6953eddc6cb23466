/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not
 * served): a layout around one content view; pulling it down past a threshold while the content
 * is at its top starts a refresh, which the listener is told of, until finishRefresh(); a load of
 * more (autoLoadMore) is told to its listener until finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float PULL_DP = 80f;

    private OnRefreshListener refreshListener;
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean refreshing;
    private float downY = -1f;
    private boolean enableLoadMore = true;
    private boolean enableRefresh = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Starts a refresh as a pull would. */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /** Starts a load of more, as a pull up at the end would, when loading more is on. */
    public boolean autoLoadMore() {
        if (loadingMore || !enableLoadMore) {
            return false;
        }
        loadingMore = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    public boolean isLoading() {
        return loadingMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public RefreshState getState() {
        return refreshing ? RefreshState.Refreshing : RefreshState.None;
    }

    /** This stand-in loads no more at the bottom; the flags are kept as set. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Whether pulling down refreshes; refreshing by hand stays possible. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Whether the content may be dragged past its ends; this stand-in never drags it. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    private float headerMaxDragRate = 2.5f;
    private boolean enableOverScrollBounce = true;

    /** How far past the header's height a pull may go (a multiple of it); kept as set. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** Whether a fling bounces at the ends; this stand-in keeps the flag only. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    private com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader;

    /** The header shown while pulling; this stand-in shows no header and keeps the one set. */
    public SmartRefreshLayout setRefreshHeader(com.scwang.smartrefresh.layout.api.RefreshHeader header) {
        refreshHeader = header;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && content != null && !content.canScrollVertically(-1)
                        && ev.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
                    downY = -1f;
                    autoRefresh();
                }
                break;
            default:
                downY = -1f;
                break;
        }
        return false;
    }
}
