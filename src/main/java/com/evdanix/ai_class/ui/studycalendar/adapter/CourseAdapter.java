/*
 * Lists the lessons of one day as plain text rows built in code, each showing the lesson's name.
 * The screen replaces the whole list with setCourses. A tap posts the lesson bean itself on the
 * default EventBus, so whoever subscribes to CalendarCourseBean handles it, and no listener is set
 * on the adapter.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.entity.CalendarCourseBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The lessons of the selected day; a tapped lesson is posted on the EventBus for the screen. */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {

    private final Context context;
    private final List<CalendarCourseBean> courses = new ArrayList<>();

    public CourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list, so later changes to the caller's list show only after setCourses is
     * called again.
     */
    public void setCourses(List<CalendarCourseBean> newCourses) {
        courses.clear();
        courses.addAll(newCourses);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // This is 12dp of padding in pixels; at density 2 it gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.WHITE);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CourseHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        final CalendarCourseBean course = courses.get(position);
        ((TextView) holder.itemView).setText(course.getCourseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is the event itself, and only a subscriber registered for
                // CalendarCourseBean on the default bus acts on it.
                EventBus.getDefault().post(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        CourseHolder(View itemView) {
            super(itemView);
        }
    }
}
