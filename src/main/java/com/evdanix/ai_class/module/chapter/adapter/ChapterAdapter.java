/*
 * Lists a chapter's lessons, combining each lesson with two lookup maps. Study records keyed by
 * Integer lesson id give the watched percentage, and courseware download records keyed by Long
 * give the courseware label. The owning page feeds in fresh data through the update and refresh
 * methods; each replaces its input (null becomes an empty map) and rebinds the whole list. Taps
 * are not handled here but posted on the event bus as a ChapterClickEvent, and ClassAdapter reuses
 * the same holder and event factory.
 */
package com.evdanix.ai_class.module.chapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.ui.aiclass.other.ChapterClickEvent;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.helper.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chapter's lessons on a class's chapter page: each with how far the user watched it and its
 * courseware's state; a tap posts a ChapterClickEvent (0 the lesson, 1 its courseware, 2 its
 * homework, 3 practice on its knowledge points).
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.Holder> {

    /**
     * May be null. courses() turns a null chapter or a null lesson list into an empty list, so
     * every reader goes through it.
     */
    private ChapterBean chapter;
    private Map<Integer, VideoRecordingBean> records;
    private Map<Long, TextDownBean> textDownMap;
    private final int type;
    private int visibleState;
    private OnGuideShowListener onGuideShowListener;

    public ChapterAdapter(ChapterBean chapter, Map<Integer, VideoRecordingBean> records,
                          Map<Long, TextDownBean> textDownMap, int type) {
        this.chapter = chapter;
        // Null maps become empty ones here and in every setter, so the lookups in onBindViewHolder
        // need no null check.
        this.records = records != null ? records : new HashMap<Integer, VideoRecordingBean>();
        this.textDownMap = textDownMap != null ? textDownMap : new HashMap<Long, TextDownBean>();
        this.type = type;
    }

    public interface OnGuideShowListener {
        void onGuideShow(boolean isDownloading);
    }

    public void setOnGuideShowListener(OnGuideShowListener listener) {
        this.onGuideShowListener = listener;
    }

    /** 1 when the page is first seen, 2 when seen again; a courseware downloading then shows the guide. */
    public void setVisibleState(int state) {
        visibleState = state;
        // The listener is only ever told true, and only when some lesson's courseware is
        // mid-download at the moment the state is set.
        if (onGuideShowListener != null && isDownloading()) {
            onGuideShowListener.onGuideShow(true);
        }
    }

    public int getVisibleState() {
        return visibleState;
    }

    private boolean isDownloading() {
        // Lessons with no courseware record are skipped. Any record whose state is not 1 counts as
        // downloading, and one such lesson is enough to return true.
        for (CourseBean course : courses()) {
            // The map is keyed by Long, so the int id must be widened first; an Integer key never
            // equals a Long key, so every lookup would miss.
            TextDownBean record = textDownMap.get((long) course.getCourseId());
            if (record != null && record.getDownloadState() != 1) {
                return true;
            }
        }
        return false;
    }

    private List<CourseBean> courses() {
        // A new empty list stands in for a missing chapter or lesson list, which gives zero rows.
        return chapter == null || chapter.getCourseList() == null ? new ArrayList<CourseBean>() : chapter.getCourseList();
    }

    public void updateTextDownMap(Map<Long, TextDownBean> map) {
        textDownMap = map != null ? map : new HashMap<Long, TextDownBean>();
        notifyDataSetChanged();
    }

    public void updateRecords(Map<Integer, VideoRecordingBean> map) {
        records = map != null ? map : new HashMap<Integer, VideoRecordingBean>();
        notifyDataSetChanged();
    }

    public void updateChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    public void refreshData(Map<Integer, VideoRecordingBean> records, Map<Long, TextDownBean> textDownMap, ChapterBean chapter) {
        this.records = records != null ? records : new HashMap<Integer, VideoRecordingBean>();
        this.textDownMap = textDownMap != null ? textDownMap : new HashMap<Long, TextDownBean>();
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The lesson id serves as the row id.
        return courses().get(position).getCourseId();
    }

    @Override
    public int getItemCount() {
        return courses().size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_chapter_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CourseBean course = courses().get(position);
        holder.name.setText(course.getCourseName());
        VideoRecordingBean record = records.get(course.getCourseId());
        // A video length of zero would divide by zero, so such a record shows as unstudied, the
        // same as a missing record.
        if (record != null && record.getVideoLength() > 0) {
            // Integer percent of the furthest point watched, capped at 100. A maxProgress of 45 on
            // a length of 60 gives 4500 / 60 = 75; 70 on 60 gives 116, which is capped to 100.
            holder.state.setText("已学" + Math.min(100, record.getMaxProgress() * 100 / record.getVideoLength()) + "%");
        } else {
            holder.state.setText("未学习");
        }
        TextDownBean courseware = textDownMap.get((long) course.getCourseId());
        // Three labels: one for no record, one for a record in state 1, and one for any other
        // state.
        holder.courseware.setText(courseware == null ? "课件" : courseware.getDownloadState() == 1 ? "已缓存" : "缓存中");
        // Every listener is set again on each bind, so a recycled holder never keeps another
        // lesson's taps.
        holder.itemView.setOnClickListener(click(course, 0));
        holder.courseware.setOnClickListener(click(course, 1));
        holder.homework.setOnClickListener(click(course, 2));
        holder.practice.setOnClickListener(click(course, 3));
    }

    private View.OnClickListener click(CourseBean course, int actionType) {
        // Uses the adapter's type and the current chapter at bind time. A later updateChapter
        // reaches the listeners only after the rows are rebound, which its notifyDataSetChanged
        // triggers.
        return click(type, chapter, course, actionType);
    }

    /** A tap on a lesson row (or the chapter's, course null) posts its ChapterClickEvent. */
    static View.OnClickListener click(final int type, final ChapterBean chapter, final CourseBean course, final int actionType) {
        // Each call builds a new listener that holds these four values, so the event carries them
        // as they were when the row was bound.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new ChapterClickEvent(type, chapter, course, actionType));
            }
        };
    }

    /** A lesson row; ClassAdapter's rows are the same. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final TextView courseware;
        final TextView homework;
        final TextView practice;

        /**
         * The same view ids serve both adapters, because both inflate ai_item_chapter_course.
         */
        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ai_chapter_course_name);
            state = itemView.findViewById(R.id.ai_chapter_course_state);
            courseware = itemView.findViewById(R.id.ai_chapter_course_ware);
            homework = itemView.findViewById(R.id.ai_chapter_course_work);
            practice = itemView.findViewById(R.id.ai_chapter_course_practice);
        }
    }
}
