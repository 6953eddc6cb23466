package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.Userpaper;

import java.util.List;

/**
 * The unfinished papers' rows: each paper's type, name and how many of its titles are answered.
 * The lists run in parallel, one entry a paper.
 */
public class NoFinishAdapter extends BaseAdapter {

    private final Context context;
    private final List<Userpaper> papers;
    private final List<String> types;
    private final List<String> names;
    private final List<Integer> titleCounts;
    private final List<Integer> answeredCounts;

    public NoFinishAdapter(Context context, List<Userpaper> papers, List<String> types, List<String> names,
                           List<Integer> titleCounts, List<Integer> answeredCounts) {
        this.context = context;
        this.papers = papers;
        this.types = types;
        this.names = names;
        this.titleCounts = titleCounts;
        this.answeredCounts = answeredCounts;
    }

    @Override
    public int getCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return papers.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.olqbank_item_nofinish, parent, false);
        }
        // A paper of another type than 1, 2 or 3 gets no type entry, so the type list may be shorter.
        ((TextView) convertView.findViewById(R.id.tv_nofinish_type))
                .setText(position < types.size() ? types.get(position) : "");
        ((TextView) convertView.findViewById(R.id.tv_nofinish_name)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.tv_nofinish_progress))
                .setText(answeredCounts.get(position) + "/" + titleCounts.get(position));
        return convertView;
    }
}
