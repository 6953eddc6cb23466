// Stand-in for the custom pull-to-refresh XStickHeaderListView: a StickyListHeadersListView whose
// first row is the refresh header; refresh() (the pull) asks the listener to refresh.
package se.emilsjolander.stickylistheaders.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class XStickHeaderListView extends StickyListHeadersListView {

    /** Told when the list is pulled to refresh. */
    public interface IXListViewListener {
        void onRefresh();
    }

    private final TextView header;
    private boolean pullRefreshEnable;
    private boolean refreshing;
    private IXListViewListener listener;

    public XStickHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setVisibility(View.GONE);
        addHeaderView(header);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** The pull: refreshes when pulling is on and no refresh runs. */
    public void refresh() {
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            header.setText("正在刷新...");
            header.setVisibility(View.VISIBLE);
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
