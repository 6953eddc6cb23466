/*
 * Lists a chapter's lessons followed by one extra row that offers the chapter's upgrade, reusing
 * ChapterAdapter's holder, layout and static click factory. Lesson rows show the lesson name and
 * the chapter name, with only the homework button visible. The final row shows the chapter name
 * and hides every button. Taps go through ChapterAdapter.click, so both adapters post the same
 * kind of ChapterClickEvent.
 */
package com.evdanix.ai_class.module.chapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter's lessons on a chapter page of another kind (type other than 1): the lessons, with
 * the chapter's upgrade after them; a tap posts a ChapterClickEvent (0 the lesson, 2 its homework,
 * 4 the chapter's upgrade).
 */
public class ClassAdapter extends RecyclerView.Adapter<ChapterAdapter.Holder> {

    private ChapterBean chapter;
    private final int type;
    /**
     * Set by the first onFirstVisible call; later calls do nothing.
     */
    private boolean seen;

    public ClassAdapter(ChapterBean chapter, int type) {
        this.chapter = chapter;
        this.type = type;
    }

    /** The page was seen for the first time. */
    public void onFirstVisible() {
        if (!seen) {
            seen = true;
            notifyDataSetChanged();
        }
    }

    public void updateChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    private List<CourseBean> courses() {
        return chapter == null || chapter.getCourseList() == null ? new ArrayList<CourseBean>() : chapter.getCourseList();
    }

    @Override
    public long getItemId(int position) {
        // The trailing upgrade row has no lesson, so it gets -1. With 3 lessons, position 3 is
        // that row.
        return position < courses().size() ? courses().get(position).getCourseId() : -1;
    }

    @Override
    public int getItemCount() {
        // One row per lesson plus the upgrade row, or no rows when there is no chapter. A chapter
        // with no lessons still shows its upgrade row alone.
        return chapter == null ? 0 : courses().size() + 1;
    }

    @NonNull
    @Override
    public ChapterAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChapterAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_chapter_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterAdapter.Holder holder, int position) {
        // Courseware and practice are hidden on every row. Homework is hidden on the upgrade row,
        // so lesson rows must make it visible again, because holders are recycled between both
        // kinds of row.
        holder.courseware.setVisibility(View.GONE);
        holder.practice.setVisibility(View.GONE);
        // The row just past the last lesson is the upgrade row; with no lessons, that is position
        // 0.
        if (position == courses().size()) {
            holder.name.setText(chapter.getChapterName());
            holder.state.setText("升级本章");
            holder.homework.setVisibility(View.GONE);
            // The course is null here, and action 4 marks the upgrade.
            holder.itemView.setOnClickListener(click(null, 4));
            return;
        }
        CourseBean course = courses().get(position);
        holder.name.setText(course.getCourseName());
        holder.state.setText(course.getChapterName());
        holder.homework.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(click(course, 0));
        holder.homework.setOnClickListener(click(course, 2));
    }

    private View.OnClickListener click(CourseBean course, int actionType) {
        return ChapterAdapter.click(type, chapter, course, actionType);
    }
}
