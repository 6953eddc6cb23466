/*
 * Adapts two parallel lists to an ExpandableListView: skus gives the groups, and
 * subjectsBySku.get(i) gives the children of group i. Groups show their sku name and children show
 * their subject name, each in a one-line platform layout. A recycled view is reused when one is
 * passed in.
 */
package com.example.duia.offlineqbank.welcome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.bean.SkuSubject;

import java.util.List;

/**
 * The skus as groups, each with its subjects from the question bank as children.
 */
public class SubjectExpandableAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<SkuSubject> skus;
    private final List<List<SkuSubject>> subjectsBySku;

    public SubjectExpandableAdapter(Context context, Activity activity, List<SkuSubject> skus,
                                    List<List<SkuSubject>> subjectsBySku) {
        // The inflater comes from the activity. Both lists are held as given, so later changes to
        // them show after notifyDataSetChanged.
        this.inflater = LayoutInflater.from(activity);
        this.skus = skus;
        this.subjectsBySku = subjectsBySku;
    }

    @Override
    public int getGroupCount() {
        return skus.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no matching inner list, or with a null one, has no children. With 3 skus
        // and 2 inner lists, group 2 reports 0.
        List<SkuSubject> subjects = groupPosition < subjectsBySku.size() ? subjectsBySku.get(groupPosition) : null;
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public SkuSubject getGroup(int groupPosition) {
        return skus.get(groupPosition);
    }

    @Override
    public SkuSubject getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no bounds guard; it relies on positions that lie
        // within the counts above.
        return subjectsBySku.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they change whenever the lists change; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is reused as it is. That works because every group view is a TextView from
        // the same layout.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(getGroup(groupPosition).getSku_name());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Child rows use a different layout from groups, so a child's recycled view is always a
        // TextView from simple_list_item_1.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getChild(groupPosition, childPosition).getSubject_name());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for OnChildClickListener to receive their clicks.
        return true;
    }
}
