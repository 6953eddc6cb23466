/*
 * Backs an expandable list with four parallel lists given by the caller: firsts and firstCounts
 * per group, and seconds and secondCounts per group and child. Group i's children are
 * seconds.get(i), and their texts are secondCounts.get(i).get(j), so every list must line up index
 * for index. Group rows and child rows share one layout, which bind fills with a name and a count
 * string. This class stores type but never reads it.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.Exampoint;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level exam points as groups and their second-level points as children, each with the
 * number of titles the list counts under it (collected or wrong, as the type says).
 */
public class ExampointListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<Exampoint> firsts;
    private final List<ArrayList<Exampoint>> seconds;
    private final List<String> firstCounts;
    private final List<ArrayList<String>> secondCounts;
    final String type;

    public ExampointListAdapter(Context context, List<Exampoint> firsts, List<ArrayList<Exampoint>> seconds,
                                List<String> firstCounts, List<ArrayList<String>> secondCounts, String type) {
        this.context = context;
        this.firsts = firsts;
        this.seconds = seconds;
        this.firstCounts = firstCounts;
        this.secondCounts = secondCounts;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        // A null firsts list shows no groups.
        return firsts == null ? 0 : firsts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list shows its group with no children, but seconds itself must hold one
        // entry per group.
        return seconds.get(groupPosition) == null ? 0 : seconds.get(groupPosition).size();
    }

    @Override
    public Exampoint getGroup(int groupPosition) {
        return firsts.get(groupPosition);
    }

    @Override
    public Exampoint getChild(int groupPosition, int childPosition) {
        return seconds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Row ids are the exam points' own ids, which hasStableIds relies on.
        return firsts.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids let the list track groups and children by the exam point ids above, so those
        // ids must be unique within each level.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(convertView, parent, getGroup(groupPosition).getName(), firstCounts.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(convertView, parent, getChild(groupPosition, childPosition).getName(),
                secondCounts.get(groupPosition).get(childPosition));
    }

    /**
     * Shared by group and child rows, since both show only a name and a count; a recycled view is
     * reused and only a missing one is inflated.
     */
    private View bind(View view, ViewGroup parent, String name, String count) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.olqbank_item_exampoint, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_exampoint_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_exampoint_count)).setText(count);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the expandable list would not pass child taps to its
        // OnChildClickListener.
        return true;
    }
}
