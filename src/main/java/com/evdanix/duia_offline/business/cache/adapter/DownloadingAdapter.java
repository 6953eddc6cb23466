/*
 * Shows a list that it shares with its creator and changes in place. reloadTasks refills it from
 * the task store, and updateStateLayout redraws and switches between the empty page and the
 * content. Choices made in editing live in a separate list that reloadTasks trims and
 * refreshTaskStates clears. A row's tap either toggles its choice or pauses or resumes the task,
 * then redraws.
 */
package com.evdanix.duia_offline.business.cache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware downloads of a list (the list's own task list): name, progress and state; a tap
 * pauses or starts a download, in editing it chooses the row.
 */
public class DownloadingAdapter extends BaseAdapter {
    private final Context context;
    private final TextDownManager manager;
    private final List<TextDownTaskInfo> tasks;
    /**
     * Chosen tasks, matched by equals; changing the copy that getSelectedTasks returns leaves the
     * choice as it is.
     */
    private final List<TextDownTaskInfo> selected = new ArrayList<>();
    private boolean editMode;

    public DownloadingAdapter(Context context, TextDownManager manager, List<TextDownTaskInfo> tasks) {
        this.context = context;
        this.manager = manager;
        this.tasks = tasks;
    }

    public List<TextDownTaskInfo> getSelectedTasks() {
        return new ArrayList<>(selected);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Shows the rows again; the state view shows the empty page when there are none. */
    public void updateStateLayout(ProgressFrameLayout stateLayout, boolean textbook) {
        notifyDataSetChanged();
        if (tasks.isEmpty()) {
            if (!stateLayout.isEmptyState()) stateLayout.showEmptyImage(R.drawable.offline_cache_empty_download, "", null, null);
        } else if (!stateLayout.isContentState()) {
            stateLayout.showContent();
        }
    }

    /** Takes the list's downloads from the manager again. */
    public void reloadTasks() {
        // The download type to fetch is read from the first task, so an empty list stays empty and
        // is not reloaded.
        if (tasks.isEmpty()) return;
        List<TextDownTaskInfo> fresh = TextDownManager.taskStore.getTasks(tasks.get(0).getDownType());
        tasks.clear();
        tasks.addAll(fresh);
        // Drops choices whose task is no longer in the refreshed list; nothing is redrawn here,
        // updateStateLayout does that.
        selected.retainAll(tasks);
    }

    /** Clears the choice of rows. */
    public void refreshTaskStates() {
        selected.clear();
        notifyDataSetChanged();
    }

    /** Editing (choosing rows to delete) on or off: the lists' states 2 and 1. */
    public void setAllDownloading(boolean editing) {
        editMode = editing;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public TextDownTaskInfo getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.offline_item_downloading, parent, false);
        final TextDownTaskInfo task = tasks.get(position);
        ((TextView) view.findViewById(R.id.tv_downloading_name)).setText(task.getTaskName());
        // Whole percent: 30 of 120 gives 25, and a zero or unknown total shows 0 instead of
        // dividing by zero.
        int progress = task.getTotalSize() > 0 ? (int) (task.getDownloadedSize() * 100 / task.getTotalSize()) : 0;
        ((ProgressBar) view.findViewById(R.id.pb_downloading)).setProgress(progress);
        ((TextView) view.findViewById(R.id.tv_downloading_state)).setText(task.getStatus() == 0
                ? R.string.offline_cache_state_downloading : R.string.offline_cache_state_paused);
        CheckBox check = view.findViewById(R.id.cb_downloading_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A recycled row view carries the last row's check state, so it is set on every bind.
        check.setChecked(selected.contains(task));
        view.setOnClickListener(v -> {
            if (editMode) {
                // remove returns false when the task was not chosen, and only then is it added, so
                // a tap toggles.
                if (!selected.remove(task)) selected.add(task);
            } else if (task.getStatus() == 0) {
                CoursewareFileManager.getInstance().pauseTask(task);
            } else {
                CoursewareFileManager.getInstance().resumeTask(task);
            }
            notifyDataSetChanged();
        });
        return view;
    }
}
