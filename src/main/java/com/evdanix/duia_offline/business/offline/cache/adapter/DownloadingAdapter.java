/*
 * Has the same shape as the downloaded list's adapter: its own row list and choice list, and no
 * redraw on setData, reset or setEditMode. In editing a tap toggles the choice; otherwise it goes
 * to the listener. Each row's state text comes from the task's numeric status through stateText.
 */
package com.evdanix.duia_offline.business.offline.cache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.ArrayList;
import java.util.List;

/** The downloads not done: name, progress and state; in editing each row can be chosen. */
public class DownloadingAdapter extends BaseAdapter {
    public interface DownloadItemClickListener {
        void onItemClick(View view, ClassDowningBean bean);
    }

    private final Context context;
    private final List<ClassDowningBean> data = new ArrayList<>();
    /**
     * Matched with equals, and cleared only by reset and clearSelected.
     */
    private final List<ClassDowningBean> selected = new ArrayList<>();
    private boolean editMode;
    private DownloadItemClickListener listener;

    public DownloadingAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClassDowningBean> list) {
        data.clear();
        // Unlike the downloaded adapter's setData, list must not be null here.
        data.addAll(list);
    }

    public void reset() {
        data.clear();
        selected.clear();
    }

    public List<ClassDowningBean> getSelectedList() {
        return new ArrayList<>(selected);
    }

    public void clearSelected() {
        selected.clear();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnItemClickListener(DownloadItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClassDowningBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.offline_item_downloading, parent, false);
        final ClassDowningBean bean = data.get(position);
        ((TextView) view.findViewById(R.id.tv_downloading_name)).setText(bean.getTitle());
        ((ProgressBar) view.findViewById(R.id.pb_downloading)).setProgress(bean.getProgress());
        ((TextView) view.findViewById(R.id.tv_downloading_state)).setText(stateText(bean.getStatus()));
        CheckBox check = view.findViewById(R.id.cb_downloading_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind, since recycled rows keep the previous row's check.
        check.setChecked(selected.contains(bean));
        view.setOnClickListener(v -> {
            if (editMode) {
                // Toggles: remove fails only for an unchosen row, which is then added.
                if (!selected.remove(bean)) selected.add(bean);
                notifyDataSetChanged();
            } else if (listener != null) {
                listener.onItemClick(v, bean);
            }
        });
        return view;
    }

    /**
     * Maps a task status to its text: 200 is downloading, 300 paused, 500 or 13 failed, and every
     * other value waiting, so a status of 100 shows as waiting.
     */
    private int stateText(int status) {
        switch (status) {
            case 200: return R.string.offline_cache_state_downloading;
            case 300: return R.string.offline_cache_state_paused;
            case 500: case 13: return R.string.offline_cache_state_failed;
            default: return R.string.offline_cache_state_waiting;
        }
    }
}
