/*
 * Shared RecyclerView adapter for the points shop's offer rows: each row shows a picture, a name
 * and a price in points, and a click passes the position and item to an ExchangeItemClickListener.
 * Subclasses supply only the row layout and how to read the name, picture path and points from
 * their item type. Each layout must contain the three view ids the Holder looks up. clearData and
 * addData change the list without notifying, so callers refresh the adapter themselves.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.integral.R;
import com.evdanix.integral.mvp.contract.ExchangeItemClickListener;
import com.evdanix.tool_core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of offers of the points shop, each a picture, a name and its price in points; a click
 * reports the offer to the listener.
 */
public abstract class ExchangeListAdapter<T> extends RecyclerView.Adapter<ExchangeListAdapter.Holder> {

    private final Context context;
    private final ExchangeItemClickListener listener;
    /**
     * Owned by the adapter; getData returns this same live list, not a copy.
     */
    private final List<T> data = new ArrayList<>();

    protected ExchangeListAdapter(Context context, ExchangeItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract int layoutId();

    protected abstract String name(T item);

    protected abstract String picUrl(T item);

    protected abstract int integral(T item);

    public void clearData() {
        data.clear();
    }

    public void addData(List<T> items) {
        // A null page is ignored and the current rows stay.
        if (items != null) {
            data.addAll(items);
        }
    }

    public List<T> getData() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final T item = data.get(position);
        holder.name.setText(name(item));
        // E.g. 300 points shows as 300积分.
        holder.integral.setText(integral(item) + "积分");
        String url = picUrl(item);
        // With no picture path, any pending Glide load is cancelled and the image cleared, so a
        // recycled row does not keep the previous item's picture.
        if (url != null && !url.isEmpty()) {
            Glide.with(context).load(UrlUtils.getImageUrl(url)).into(holder.pic);
        } else {
            Glide.with(context).clear(holder.pic);
            holder.pic.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time because the row may have moved since it was
                // bound; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView integral;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.intg_item_pic);
            name = itemView.findViewById(R.id.intg_item_name);
            integral = itemView.findViewById(R.id.intg_item_integral);
        }
    }
}
