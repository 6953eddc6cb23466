/*
 * Feeds a RecyclerView an endless loop of participant lines. getItemCount reports
 * Integer.MAX_VALUE whenever the list has entries, and each position wraps onto the list by
 * remainder. Type 2 lines give the amount each person took; any other type says the person
 * exchanged a ticket.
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
import com.evdanix.integral.entity.AutoPullVo;

import java.util.List;

/**
 * The people who took part, scrolled round without end: type 2 (the envelope can be opened) tells
 * what each got, type 1 that they joined.
 */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.Holder> {

    private final Context context;
    private final List<AutoPullVo> list;
    private final int type;

    public PeopleAdapter(Context context, List<AutoPullVo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.intg_item_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // E.g. with 3 people, positions 0, 3 and 6 all show the first one.
        AutoPullVo item = list.get(position % list.size());
        holder.text.setText(type == 2 ? item.getName() + " 抢到了" + item.getMoney() + "元" : item.getName() + " 已兑换入场券");
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, so onBindViewHolder is never called and its remainder
        // never divides by zero.
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_people);
        }
    }
}
