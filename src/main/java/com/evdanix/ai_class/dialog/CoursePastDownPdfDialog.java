/*
 * Bottom, full-width dialog that lists a course's downloadable courseware and handles each item's
 * download button. setup supplies the course, its list and the download callback before show, and
 * updateCourse swaps in a new course and refreshes the adapter. The inner adapter reads the
 * dialog's coursewareList field directly on every bind. For each item, a matching download URL
 * either opens the file or shows a toast, a changed URL clears the old record and asks the user
 * before downloading again, and a negative state starts a download through the listener.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.Intent;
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
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import downloader.core.state.util.DownStateHelper;

/**
 * 描述：展示课程的课件
 */
public class CoursePastDownPdfDialog extends BaseDialogHelper {
    /**
     * Shared with the adapter, which indexes into it on every bind. setup and updateCourse replace
     * it.
     */
    public List<CoursewareDownloadEntity> coursewareList;
    public DownloadClickListener downloadListener;
    public CoursewareAdapter adapter;
    public CourseBean course;

    public static CoursePastDownPdfDialog getInstance() {
        CoursePastDownPdfDialog dialog = new CoursePastDownPdfDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1f);
        return dialog;
    }

    /**
     * Must run before the view is created. course must not be null, because its courseware list is
     * read right away. Returns this for chaining.
     */
    public CoursePastDownPdfDialog setup(CourseBean course, DownloadClickListener downloadListener) {
        this.course = course;
        this.coursewareList = course.getBigClassDataList();
        this.downloadListener = downloadListener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_courseware_download, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        ClickHelper.bindClick(view.findViewById(R.id.tv_cancel), new BaseView() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView coursewareView = view.findViewById(R.id.rcv_mid);
        coursewareView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made each time the view is created. It holds no data of its own and
        // always reads the dialog's current list.
        adapter = new CoursewareAdapter();
        coursewareView.setAdapter(adapter);



    }

    /**
     * 更新CourseBean
     * @param course
     */
    public void updateCourse(CourseBean course) {
        // Notifies only when the adapter exists. If the view is not created yet, the new list is
        // simply used on the first bind.
        this.course = course;
        this.coursewareList = course.getBigClassDataList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's child views once, so binding does not search the view hierarchy each
     * time.
     */
    class CoursewareViewHolder extends RecyclerView.ViewHolder {
        public View bottomView;
        public TextView nameView;
        public TextView sizeView;
        public TextView downloadView;
        public SimpleDraweeView coverView;

        public CoursewareViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            downloadView = itemView.findViewById(R.id.tv_download);
            coverView = itemView.findViewById(R.id.sdv_course_ware);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }

    public class CoursewareAdapter extends RecyclerView.Adapter<CoursewareViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull CoursewareViewHolder holder, int position) {
            // Skips binding when the list is missing or empty, or when the entry at this position
            // is null.
            if (StringUtils2.hasItems(coursewareList)) {
                if (coursewareList.get(position) != null) {
                    CoursewareDownloadEntity entity = coursewareList.get(position);
                    holder.sizeView.setText(entity.getFilesize());
                    holder.nameView.setText(entity.getFilename());

                    ClickHelper.bindClick(holder.downloadView, new BaseView() {
                        @Override
                        public void onClick(View v) {
                            // Nonnegative states take the existing-download path; negative states
                            // go straight to the listener.
                            if (entity.getDownState() >= 0) {
                                // Compares the URL saved with the download against the item's
                                // current formatted URL. A difference means the stored download
                                // belongs to older content.
                                if (StringUtils2.isSame(entity.getDownUrl(), StringUtils2.formatUrl(entity.getUrl()))) {
                                    // Only a state whose text matches this literal opens the local
                                    // file. The intent is built from a fixed id and carries the
                                    // name, source 2 and the file path. Any other nonnegative
                                    // state only shows a toast.
                                    if ("已完成".equals(DownStateHelper.getStateText(entity.getDownState()))) {
                                        // 跳转pdf看
                                        Intent intent = IntentHelper.buildIntent(61569, null);
                                        intent.putExtra("fileName", entity.getFilename());
                                        intent.putExtra("source", 2);
                                        intent.putExtra("filePath", entity.getDownFile());
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastHelper.showToast("下载中...");
                                    }
                                } else {
                                    //课件下载url换了
                                    //删除record，文件
                                    CourseWareRecordHelper.delRecord(entity.getDownFile(), course.getClassId(), (int) entity.getId(),
                                            course.getChapterName(), course.getCourseName());
                                    // CourseWareRecordHelper.delRecord is called with the old file
                                    // path and the course identifiers before the prompt appears.
                                    // The new download starts only from the prompt's button.
                                    OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                                            .setActionTv("知道了")
                                            .setTitleText("老师更新了课件内容，需要重新缓存")
                                            .setOnClickListener(new BaseView() {
                                                @Override
                                                public void onClick(View v) {
                                                    downloadListener.onDownloadClick(course, entity);
                                                }
                                            })
                                            .show(getChildFragmentManager(), null);
                                }
                            } else {
                                downloadListener.onDownloadClick(course, entity);
                            }
                        }
                    });

                    //是否下载状态
                    holder.coverView.setVisibility(View.GONE);
                    // The displayed state mirrors the click logic. State 5 shows the view label
                    // and replaces the size text. Other nonnegative states show the downloading
                    // label with the cover image. Negative states show the download label. The
                    // cover is hidden first so that a recycled row does not keep it.
                    if (entity.getDownState() >= 0) {
                        if (entity.getDownState() == 5) {
                            holder.downloadView.setText("查看");
                            holder.sizeView.setText("已完成");
                        } else {
                            holder.downloadView.setText("下载中");
                            holder.coverView.setVisibility(View.VISIBLE);
                            ImageHelper.loadResource(holder.coverView, R.drawable.ai_v522_item_kejian_downing);
                        }
                    } else {
                        holder.downloadView.setText("下载");
                    }

                    //最后一个隐藏底部分割线
                    if (position == coursewareList.size() - 1) {
                        // Only the last row hides its divider; with 3 items that is position 2.
                        // Every other row sets the divider visible again, because rows are
                        // recycled.
                        holder.bottomView.setVisibility(View.GONE);
                    } else {
                        holder.bottomView.setVisibility(View.VISIBLE);
                    }

                }
            }

        }

        @Override
        public int getItemCount() {
            // Returns zero rows for a null or empty list.
            return StringUtils2.hasItems(coursewareList) ? coursewareList.size() : 0;
        }

        @NonNull
        @Override
        public CoursewareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_dialog_item_coseware_download, parent, false);
            return new CoursewareViewHolder(view);
        }
    }

    /**
     * Called with the course and the item to start a download, including a new download after a
     * URL change.
     */
    public interface DownloadClickListener {
        void onDownloadClick(CourseBean course, CoursewareDownloadEntity entity);
    }
}
