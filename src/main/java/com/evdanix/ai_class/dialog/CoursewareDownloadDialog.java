/*
 * Lists one lesson's courseware files in a bottom sheet and marks each file with its download
 * state. setCourseData stores the lesson, a map of download records keyed by file id, and the
 * download listener. onActivityCreated then builds the list and its adapter, which read those same
 * fields each time a row is bound. When the page's downloads change, the caller passes the new map
 * through getAdapter().setTextDownMap, which replaces the shared field and rebinds every row. A
 * file with no record gets a "下载" button that calls the listener; a file with a record shows its
 * state and has no click action.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A chapter page's lesson with several courseware files: each file with its state (by the page's
 * downloads, keyed by the file's id); "下载" asks the listener to download it.
 */
public class CoursewareDownloadDialog extends BaseDialogHelper {

    private CourseBean course;
    /**
     * Download records by courseware id. Null counts as "no record" for every file. The adapter
     * reads this field and also overwrites it in setTextDownMap.
     */
    private Map<Long, TextDownBean> textDownMap;
    private OnDownloadListener listener;
    /**
     * Created in onActivityCreated, so it stays null until the dialog's view exists; callers of
     * getAdapter must check for null before calling setTextDownMap.
     */
    private CoursewareAdapter adapter;

    public static CoursewareDownloadDialog getInstance() {
        CoursewareDownloadDialog dialog = new CoursewareDownloadDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1f);
        return dialog;
    }

    public CoursewareDownloadDialog setCourseData(CourseBean course, Map<Long, TextDownBean> textDownMap,
                                                  OnDownloadListener listener) {
        this.course = course;
        this.textDownMap = textDownMap;
        this.listener = listener;
        return this;
    }

    /** The list's adapter, null before the dialog is shown. */
    public CoursewareAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_courseware_download, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The cancel button only dismisses; nothing is reported to the listener.
        ClickHelper.bindClick(view.findViewById(R.id.tv_cancel), new BaseView() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView list = view.findViewById(R.id.rcv_mid);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CoursewareAdapter();
        list.setAdapter(adapter);
    }

    public interface OnDownloadListener {
        void onDownload(CourseBean course, CoursewareDownloadEntity courseware);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final TextView action;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            size = itemView.findViewById(R.id.tv_size);
            action = itemView.findViewById(R.id.tv_download);
            // The row layout's courseware image is hidden in every row, so each row shows only
            // name, size and the action text.
            itemView.findViewById(R.id.sdv_course_ware).setVisibility(View.GONE);
        }
    }

    public class CoursewareAdapter extends RecyclerView.Adapter<Holder> {

        /**
         * Recomputed on every call, so getItemCount and onBindViewHolder both read the lesson's
         * current list. A null lesson or a null list gives an empty list and zero rows instead of
         * a null access.
         */
        private List<CoursewareDownloadEntity> files() {
            return course == null || course.getBigClassDataList() == null
                    ? new ArrayList<CoursewareDownloadEntity>() : course.getBigClassDataList();
        }

        /** The page's downloads changed: the states are shown again. */
        public void setTextDownMap(Map<Long, TextDownBean> map) {
            textDownMap = map;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_dialog_item_coseware_download, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final CoursewareDownloadEntity file = files().get(position);
            holder.name.setText(file.getFilename());
            // The lookup key is the file's id. For example, a file with id 42 and no entry 42 in
            // the map shows its size and a "下载" button.
            TextDownBean record = textDownMap == null ? null : textDownMap.get(file.getId());
            if (record == null) {
                holder.size.setText(file.getFilesize());
                holder.action.setText("下载");
                ClickHelper.bindClick(holder.action, new BaseView() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDownload(course, file);
                        }
                    }
                });
            } else {
                // State 1 means finished: the size column shows "已完成" and the button "已下载". Any
                // other state value keeps the file size and shows "下载中".
                holder.size.setText(record.getDownloadState() == 1 ? "已完成" : file.getFilesize());
                holder.action.setText(record.getDownloadState() == 1 ? "已下载" : "下载中");
                // Holders are reused across rows, so the click listener is cleared here. Otherwise
                // a row that earlier showed a download button would keep firing that earlier
                // file's download.
                holder.action.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return files().size();
        }
    }
}
