/*
 * Feeds a sticky-header list of videos. Each row is a generated JinqiItemView bound by position,
 * and rows are grouped under headers that show the start month and day. Grouping uses the start
 * day as a yyyyMMdd number, so consecutive videos from the same local day share one header. Item
 * views get this adapter as their listener and can ask it to redraw through refresh.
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
import com.evdanix.zhibo.zhiboadapter.itemview.JinqiItemView;
import com.evdanix.zhibo.zhiboadapter.itemview.JinqiItemView_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class JinqiAdapter extends BaseAdapter implements JinqiItemView.JinqiItemListener, StickyListHeadersAdapter {

    /**
     * The constructor replaces this list with the caller's own reference, so setVideos and
     * clearVideos change the caller's list too.
     */
    private List<VideoList> videos = new ArrayList<>();
    private Context context;

    public JinqiAdapter(Context context, List<VideoList> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setVideos(List<VideoList> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        this.notifyDataSetChanged();
    }

    public void clearVideos() {
        this.videos.clear();
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JinqiItemView itemView ;
        if (convertView == null) {
            // New views share the adapter's list and read their own row from it in bind.
            itemView = JinqiItemView_.build(context, videos, this);
        } else {
            itemView = (JinqiItemView) convertView;
        }
        itemView.bind(position);
        return itemView;
    }

    private class HeaderHolder {
        TextView dateText;
    }

    @Override
    public View getHeaderView(int position, View convertView,
                              ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.erjigroup, null);
            holder.dateText= (TextView) convertView.findViewById(R.id.jin_time_lan);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // startDate is treated as epoch milliseconds and shown as month and day in the device's
        // default time zone.
        String timeStr = videos.get(position).getStartDate()+"";
        Date date = new Date(Long.parseLong(timeStr));
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String mStr = format.format(date);
        holder.dateText.setText(mStr);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Joining the year, month and day digits gives a number that is equal for starts on the
        // same local day and larger for later days.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(videos.get(position).getStartDate())));
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

}
