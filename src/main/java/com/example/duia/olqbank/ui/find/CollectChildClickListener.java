/*
 * Turns a tap on a child row of the collect screen's expandable list into an answer-screen launch.
 * It finds the tapped second-level exam point in the activity's secondExampoints and reads that
 * point's collected title ids from the collect table. It then passes the ids, the point's id and
 * name, and the "collect" title type.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;

import java.util.ArrayList;

/** Opens the collected titles of the tapped second-level exam point in the answer screen. */
public class CollectChildClickListener implements ExpandableListView.OnChildClickListener {

    private final OlqbankCollectActivity activity;

    public CollectChildClickListener(OlqbankCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index the activity's nested list, so that list must match what
        // the list view shows.
        Exampoint exampoint = activity.secondExampoints.get(groupPosition).get(childPosition);
        ArrayList<Integer> titleIds = new ArrayList<>(
                new UserTitleCollect_Dao().getTitleIdBySecondExampointId(exampoint.getId()));
        Intent intent = new Intent().setClassName(activity, NoFinishItemClickListener.ANSWER_ACTIVITY)
                .putExtra("title_type", "collect")
                .putExtra("second_exampoint_id", exampoint.getId())
                .putExtra("second_exampoint_name", exampoint.getName())
                .putIntegerArrayListExtra("array", titleIds);
        activity.startActivity(intent);
        // Returning true tells the list the click was handled.
        return true;
    }
}
