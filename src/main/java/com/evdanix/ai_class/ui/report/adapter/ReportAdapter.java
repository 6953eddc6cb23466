/*
 * Shows report records of mixed kinds as title-and-info rows. The caller hands in record objects
 * with setItems or addItems, and onBindViewHolder picks the text by each item's runtime class, so
 * one list may hold several kinds. The report type passed with each list is only stored for
 * getReportType and does not steer the binding. A row click goes to the one listener with the
 * row's current adapter position, and the caller reads the record back through getItems.
 */
package com.evdanix.ai_class.ui.report.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassLearnHWorkBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a learn report page, one a row: a lesson watched (0), a homework (1), a video (2)
 * or a question bank paper (3), each with its title and what was done.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Holder> {

    /** Hears a row's click, by its position. */
    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * The adapter owns this copy: setItems and addItems copy elements in, but getItems hands out
     * this live list, so a caller that changes it must notify the adapter itself.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Overwritten by every setItems or addItems call; read only by getReportType.
     */
    private int reportType;
    /**
     * May stay null, and clicks are then ignored.
     */
    private ItemClickListener listener;

    public void setItems(List<Object> list, int reportType) {
        this.reportType = reportType;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * For paging, the inserted range starts at the old size. For example, 20 rows plus 20 new ones
     * gives notifyItemRangeInserted(20, 20), so only the new rows are bound.
     */
    public void addItems(List<Object> list, int reportType) {
        this.reportType = reportType;
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<Object> getItems() {
        return items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_report_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Any other class gets an empty title and info, and so does a null item, because
        // instanceof is false for null.
        Object item = items.get(position);
        String title = "";
        String info = "";
        if (item instanceof VideoRecordingBean) {
            VideoRecordingBean record = (VideoRecordingBean) item;
            title = record.getCourseName();
            // The watched share is maxProgress over videoLength, worked out by percent.
            info = record.getChapterName() + "  已学" + percent(record.getMaxProgress(), record.getVideoLength()) + "%";
        } else if (item instanceof ClassLearnHWorkBean) {
            ClassLearnHWorkBean homework = (ClassLearnHWorkBean) item;
            title = homework.getTitle();
            // Only status 1 counts as done; any other value shows as not done.
            info = homework.getStatus() == 1 ? "已完成" : "未完成";
        } else if (item instanceof UploadBean) {
            UploadBean video = (UploadBean) item;
            title = video.getLectureName();
            info = video.getChapterName() + "  已学" + video.getProgress() + "%";
        } else if (item instanceof ClassLearnTkuBean) {
            ClassLearnTkuBean paper = (ClassLearnTkuBean) item;
            title = paper.getPaperName();
            info = "已做" + paper.getDoneNum() + "/" + paper.getTotalNum() + "题";
        }
        holder.title.setText(title);
        holder.info.setText(info);
        // A new listener is set on every bind. It reads the position when the click happens, so a
        // row shifted by later inserts reports its current index; NO_POSITION, for a row being
        // removed, is not passed on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    /**
     * This is an integer percent capped at 100, and 0 when the length is zero or negative. For
     * example, 30 of 120 gives 25, and 150 of 120 gives 100.
     */
    private static int percent(int part, int whole) {
        return whole <= 0 ? 0 : Math.min(100, part * 100 / whole);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getReportType() {
        return reportType;
    }

    /**
     * Holds the two text views of ai_item_report_record, so binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ai_report_item_title);
            info = itemView.findViewById(R.id.ai_report_item_info);
        }
    }
}
