/*
 * Feeds a ListView with either lessons or teacher dialogues, chosen once by downType, and shows
 * each row's name and a download-state label. Both lists are held as given, so state changes the
 * caller makes to their items appear after notifyDataSetChanged. getCount and getItem treat a null
 * list as empty.
 */
package com.evdanix.ai_class.business.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;

import java.util.List;

/** The rows of the add-to-cache list: lessons (downType 1) or teacher dialogues (2), with their state. */
public class OfflineCacheAdapter extends BaseAdapter {
    private final Context context;
    /**
     * 1 picks the lessons; any other value picks the dialogues.
     */
    private final int downType;
    private final List<CourseBean> courseList;
    private final List<TeacherDialogueBean> dialogueList;

    public OfflineCacheAdapter(Context context, int downType, List<CourseBean> courseList,
                               List<TeacherDialogueBean> dialogueList) {
        this.context = context;
        this.downType = downType;
        this.courseList = courseList;
        this.dialogueList = dialogueList;
    }

    /**
     * Exposes the held lesson list itself, so callers can update its states in place.
     */
    public List<CourseBean> getCourseList() {
        return courseList;
    }

    @Override
    public int getCount() {
        List<?> list = downType == 1 ? courseList : dialogueList;
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        List<?> list = downType == 1 ? courseList : dialogueList;
        // Returns null for a missing list or an out-of-range position instead of throwing.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a first-time row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_offline_cache, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_cache_name);
        TextView state = convertView.findViewById(R.id.tv_cache_state);
        int downState;
        if (downType == 1) {
            CourseBean course = courseList.get(position);
            name.setText(course.getCourseName());
            downState = course.getDown_state();
        } else {
            TeacherDialogueBean dialogue = dialogueList.get(position);
            name.setText(dialogue.getName());
            downState = dialogue.getDownState();
        }
        // States 400 and 12 show the done label, any other positive state shows the in-progress
        // label (state 5, for example), and 0 or below clears the text. Clearing matters because a
        // recycled row still holds its previous label.
        if (downState == 400 || downState == 12) {
            state.setText(R.string.ai_cache_state_done);
        } else if (downState > 0) {
            state.setText(R.string.ai_cache_state_on);
        } else {
            state.setText("");
        }
        return convertView;
    }
}
