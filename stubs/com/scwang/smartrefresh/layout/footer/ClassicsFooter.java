/*
 * Stand-in for SmartRefreshLayout 1.1.0's ClassicsFooter (com.scwang.smartrefresh.layout.footer):
 * the load-more footer's text, which says when there is no more to load.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? "没有更多数据了" : "");
        return true;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
