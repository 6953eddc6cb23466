/*
 * Adapts a list of messages for a ListView. It reuses each row view it is handed and refills that
 * row's title, time and unread dot on every call. Item ids come from each message's own id.
 */
package com.evdanix.ai_class.module.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;

import java.util.List;

/** The message rows: title, time, and a dot while unread. */
public class MyNewsAdapter extends BaseAdapter {
    private final List<MyNewsBean> list;

    public MyNewsAdapter(List<MyNewsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows. getItem and getItemId index the list directly and are only
        // reached while getCount is above zero.
        return list == null ? 0 : list.size();
    }

    @Override
    public MyNewsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no row to recycle. Every field below is set on each call, so
        // a reused row shows nothing of its previous message.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_banji_mynews, parent, false);
        }
        MyNewsBean news = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(news.getNotice());
        ((TextView) convertView.findViewById(R.id.tv_news_time)).setText(news.getCreateTime());
        // Only a readSign of 0 counts as unread; any other value hides the dot.
        convertView.findViewById(R.id.v_news_unread).setVisibility(news.getReadSign() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
