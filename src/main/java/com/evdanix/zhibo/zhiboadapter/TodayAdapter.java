/*
 * Adapter for the sticky-header list of today's lives. It keeps its own copy of the lives:
 * setVideos replaces that copy and clearVideos empties it, and each then calls
 * notifyDataSetChanged. Rows are TodayItemViews, reused when the list passes one back, and each is
 * bound to its item and the shared state-tap listener. Every position has header id 0, so the
 * whole list sits under a single "今日直播" header.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** Today's lives under one header, "今日直播". */
public class TodayAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    private final List<VideoList> videos = new ArrayList<>();
    private final LifecycleProvider<?> lifecycleProvider;
    /**
     * The listener is read when a row is bound, so setting it later reaches only rows bound after
     * that.
     */
    private TodayItemView.TodayItemListener todayItemListener;

    public TodayAdapter(Context context, List<VideoList> videos, LifecycleProvider<?> lifecycleProvider) {
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
        // The given list is copied, so later changes to the caller's list show only after
        // setVideos; null gives an empty adapter.
        if (videos != null) {
            this.videos.addAll(videos);
        }
    }

    public void setTodayItemListener(TodayItemView.TodayItemListener listener) {
        this.todayItemListener = listener;
    }

    public void setVideos(List<VideoList> videos) {
        this.videos.clear();
        // Unlike the constructor, this needs a non-null list, since addAll is called on it
        // directly.
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public void clearVideos() {
        videos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoList getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item once setVideos reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView of any other type is dropped and a new row is inflated.
        TodayItemView view = convertView instanceof TodayItemView ? (TodayItemView) convertView : new TodayItemView(context);
        view.bind(videos.get(position), todayItemListener);
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header is inflated only once and reused; its text is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.erjigroup, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.jin_time_lan)).setText("今日直播");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // All positions share id 0, so the sticky list draws one header above every row.
        return 0;
    }
}
