/*
 * Serves the list screen's messages to a ListView, reusing row views and showing each publish time
 * as a year-month-day string.
 */
package com.example.duia.olqbank.ui;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.MessageCache;

/** The cached notices' rows: title and publish day, read from the list screen's messages. */
public class MessageAdapter extends BaseAdapter {

    private final OlqbankMessageListActivity activity;

    public MessageAdapter(OlqbankMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before the messages are
        // loaded.
        return activity.messages == null ? 0 : activity.messages.size();
    }

    @Override
    public MessageCache getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the notice's message id rather than its position, so click handlers
        // receive that id.
        return getItem(position).getMessageid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row inflates the layout. A recycled view keeps its inflated children and
        // just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.olqbank_item_message, parent, false);
        }
        // The "yyyy-MM-dd" pattern below drops the time of day from the publish time.
        MessageCache message = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_message_time))
                .setText(DateFormat.format("yyyy-MM-dd", message.getPublishtime()));
        return convertView;
    }
}
