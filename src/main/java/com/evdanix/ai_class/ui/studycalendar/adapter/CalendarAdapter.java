/*
 * Shows a month as a grid of day cells built in code, each a TextView holding the day number.
 * Signed days get their own text colour, and the selected day gets a dark background. The
 * selection is kept as year, month and day fields, starting at today, rather than as a position,
 * so it still applies after setDays brings in a list. A tap calls selectDay, which redraws every
 * cell and passes the matching day bean to the listener. setSigned changes today's sign flag in
 * the beans in place.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.entity.CalendarDayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The days of a month, one cell each; a signed-in day is marked, a tapped day is selected. */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {

    /** Told when the user selects a day. */
    public interface CalendarAdapterListener {
        void onDaySelected(CalendarDayBean dayDate);
    }

    /**
     * Used only to build cells and read the screen density.
     */
    private final Context context;
    /**
     * The adapter owns this copy, but getDays returns the live list.
     */
    private final List<CalendarDayBean> days = new ArrayList<>();
    private CalendarAdapterListener listener;
    /**
     * The month is 1-based (Calendar's month plus one), the same scale as the beans' months that
     * onBindViewHolder compares against.
     */
    private int selectedYear, selectedMonth, selectedDay;

    public CalendarAdapter(Context context) {
        this.context = context;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setListener(CalendarAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * When the adapter's own list from getDays comes back in, the copy is skipped, because
     * clearing it first would also empty the source. In every case all cells are redrawn.
     */
    public void setDays(List<CalendarDayBean> newDays) {
        if (newDays != days) {
            days.clear();
            days.addAll(newDays);
        }
        notifyDataSetChanged();
    }

    public List<CalendarDayBean> getDays() {
        return days;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    /** Selects a day of the shown month and tells the listener. */
    public void selectDay(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        notifyDataSetChanged();
        // The selection is stored even when no bean has that date; the listener is then not
        // called, though the grid still redraws.
        for (CalendarDayBean bean : days) {
            if (bean.getYear() == year && bean.getMonth() == month && bean.getDay() == day) {
                if (listener != null) {
                    listener.onDaySelected(bean);
                }
                // Stops at the first match, so the listener is told at most once for each call.
                break;
            }
        }
    }

    /** Marks today as signed in or not. */
    public void setSigned(boolean signed) {
        // Today comes from the device clock at call time. A list without today's bean changes
        // nothing and causes no redraw.
        Calendar now = Calendar.getInstance();
        for (CalendarDayBean bean : days) {
            if (bean.getYear() == now.get(Calendar.YEAR) && bean.getMonth() == now.get(Calendar.MONTH) + 1
                    && bean.getDay() == now.get(Calendar.DAY_OF_MONTH)) {
                bean.setSigned(signed);
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // This is a 40dp minimum height in pixels; at density 3 it gives 120 px.
        cell.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        final CalendarDayBean bean = days.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(String.valueOf(bean.getDay()));
        // The sign and selection are also set as view states. The colours below are set directly
        // from the same two facts.
        cell.setActivated(bean.isSigned());
        cell.setSelected(bean.getYear() == selectedYear && bean.getMonth() == selectedMonth && bean.getDay() == selectedDay);
        cell.setTextColor(bean.isSigned() ? Color.parseColor("#D3AF62") : Color.WHITE);
        // Reads back the selected state set two lines above.
        cell.setBackgroundColor(cell.isSelected() ? Color.parseColor("#333333") : Color.TRANSPARENT);
        // The tap goes through selectDay, so it redraws the whole grid and reaches the listener
        // the same way as a selection made from code.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDay(bean.getYear(), bean.getMonth(), bean.getDay());
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Only wraps the cell; onBindViewHolder casts itemView back to TextView.
     */
    static class DayHolder extends RecyclerView.ViewHolder {
        DayHolder(View itemView) {
            super(itemView);
        }
    }
}
