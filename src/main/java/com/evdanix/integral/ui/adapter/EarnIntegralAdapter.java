/*
 * Binds the user's earned-points records to RecyclerView rows, each showing the remark, the
 * creation time and the points with a plus sign. Callers append pages with addData and must notify
 * the adapter themselves, because addData only changes the list.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The points the user earned: what for, when, and how many. */
public class EarnIntegralAdapter extends RecyclerView.Adapter<EarnIntegralAdapter.Holder> {

    private final Context context;
    /**
     * Public so the owning screen can read or clear the rows directly; addData throws
     * NullPointerException when given a null list.
     */
    public final List<UserIntegralInfoEntity> dataList = new ArrayList<>();

    public EarnIntegralAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<UserIntegralInfoEntity> list) {
        dataList.addAll(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.intg_item_earn_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserIntegralInfoEntity item = dataList.get(position);
        holder.remark.setText(item.getRemark());
        // createTime is read as epoch milliseconds and shown in the device's time zone; a new
        // formatter is built for each bind.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())));
        // The sign is added as text, e.g. 20 points shows as +20.
        holder.integral.setText("+" + item.getIntegral());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView remark;
        final TextView time;
        final TextView integral;

        Holder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.tv_earn_remark);
            time = itemView.findViewById(R.id.tv_earn_time);
            integral = itemView.findViewById(R.id.tv_earn_integral_num);
        }
    }
}
