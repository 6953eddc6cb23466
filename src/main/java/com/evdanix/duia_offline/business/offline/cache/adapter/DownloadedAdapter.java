/*
 * Keeps its own copy of the rows and of the chosen rows. setData, reset and setEditMode change
 * state without redrawing, so the caller must call notifyDataSetChanged after them. In editing a
 * tap toggles the row's choice and redraws; otherwise the tap goes to the click listener.
 */
package com.evdanix.duia_offline.business.offline.cache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.module_frame.offline.ClassDownedBean;

import java.util.ArrayList;
import java.util.List;

/** A class's downloaded lessons: course and chapter; in editing each row can be chosen. */
public class DownloadedAdapter extends BaseAdapter {
    public interface DownloadedItemClickListener {
        void onItemClick(View view, ClassDownedBean downedBean);
    }

    private final Context context;
    /**
     * Owned by the adapter: setData copies the caller's list in, and null leaves it empty.
     */
    private final List<ClassDownedBean> data = new ArrayList<>();
    /**
     * Not cleared by setData, only by reset and clearSelected; rows are matched with equals.
     */
    private final List<ClassDownedBean> selected = new ArrayList<>();
    private boolean editMode;
    private DownloadedItemClickListener listener;

    public DownloadedAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClassDownedBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    public void reset() {
        data.clear();
        selected.clear();
    }

    public List<ClassDownedBean> getSelectedList() {
        return new ArrayList<>(selected);
    }

    public void clearSelected() {
        selected.clear();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Takes effect on the next redraw; rows show the check box only while this is true.
        this.editMode = editMode;
    }

    public void setOnItemClickListener(DownloadedItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClassDownedBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.offline_item_downloaded, parent, false);
        final ClassDownedBean bean = data.get(position);
        ((TextView) view.findViewById(R.id.tv_downloaded_name)).setText(bean.getCourseName());
        ((TextView) view.findViewById(R.id.tv_downloaded_chapter)).setText(bean.getChapterName());
        CheckBox check = view.findViewById(R.id.cb_downloaded_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on each bind because a recycled row keeps the check of the row it showed before.
        check.setChecked(selected.contains(bean));
        view.setOnClickListener(v -> {
            if (editMode) {
                // A chosen row is removed; only when remove finds nothing is the row added.
                if (!selected.remove(bean)) selected.add(bean);
                notifyDataSetChanged();
            } else if (listener != null) {
                listener.onItemClick(v, bean);
            }
        });
        return view;
    }
}
