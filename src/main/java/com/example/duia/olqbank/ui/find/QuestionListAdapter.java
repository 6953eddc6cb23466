/*
 * Shows Olqban_kjbTopic entries in the platform's two-line row, with question on the first line
 * and content on the second. It reads the caller's list directly, so the list must not be null,
 * and changes to the list show on the next redraw.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Olqban_kjbTopic;

import java.util.List;

/** The user's questions: each one's question over the title it was asked about. */
public class QuestionListAdapter extends BaseAdapter {

    private final List<Olqban_kjbTopic> topics;
    private final Context context;

    public QuestionListAdapter(List<Olqban_kjbTopic> topics, Context context) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, since no topic field is used as an id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 provides text1 and text2, which are filled below; a recycled row
            // is reused as it is.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Olqban_kjbTopic topic = topics.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(topic.question);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(topic.content);
        return convertView;
    }
}
