/*
 * Copies the given list once and maps RecyclerView's create and bind calls onto onCreateHolder and
 * onBindView, which also receive the item and the page count. Subclasses work through these hooks
 * and getData rather than the list itself. A null list gives an adapter with no pages.
 */
package com.evdanix.posters.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A banner's pages: one item of the list a page. */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> data = new ArrayList<>();

    public BannerAdapter(List<T> list) {
        // Copied, so later changes to the caller's list do not change the pages.
        if (list != null) data.addAll(list);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    public T getData(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Passes the size so a page can show its place, for example 2 of 5.
        onBindView(holder, data.get(position), position, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
