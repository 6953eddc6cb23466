/*
 * Binds the user's exchange records to RecyclerView rows showing the remark, the time, the points
 * spent with a minus sign and a downloading label. Each row click goes to the OnItemClickCallback
 * with its position and item. The rows live in the public dataList, and addData appends to it
 * without notifying the adapter.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.mvp.view.OnItemClickCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** What the user exchanged points for: what, when, how many points, and whether it downloads now. */
public class MyExchangeAdapter extends RecyclerView.Adapter<MyExchangeAdapter.Holder> {

    private final Context context;
    private final OnItemClickCallback callback;
    /**
     * Public so the screen can set each item's downloading flag or clear the rows; addData throws
     * NullPointerException when given a null list.
     */
    public final List<UserIntegralInfoEntity> dataList = new ArrayList<>();

    public MyExchangeAdapter(Context context, OnItemClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void addData(List<UserIntegralInfoEntity> list) {
        dataList.addAll(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.intg_item_my_exchange, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final UserIntegralInfoEntity item = dataList.get(position);
        holder.remark.setText(item.getRemark());
        // createTime is read as epoch milliseconds and shown in the device's time zone.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())));
        // E.g. 150 points spent shows as -150.
        holder.integral.setText("-" + item.getIntegral());
        // GONE rather than INVISIBLE, so a row with no download leaves no space for the label.
        holder.downloading.setVisibility(item.isDownloading() ? View.VISIBLE : View.GONE);
        // The callback is called without a null check, so the constructor needs a non-null one;
        // the position is read at click time.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView remark;
        final TextView time;
        final TextView integral;
        final TextView downloading;

        Holder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.tv_exchange_remark);
            time = itemView.findViewById(R.id.tv_exchange_time);
            integral = itemView.findViewById(R.id.tv_exchange_integral);
            downloading = itemView.findViewById(R.id.tv_exchange_downloading);
        }
    }
}
