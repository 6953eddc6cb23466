/*
 * Shows a time legend in a RecyclerView where each item is a row of one or two NumInfoItems, each
 * drawn as a coloured oval dot beside its text. The caller splits the items into pairs beforehand.
 * Binding fills the left slot from the row's first item and the right slot from the second, or
 * hides the right slot when the row has only one. Each holder looks up its four views once, and
 * they are reused across binds.
 */
package com.evdanix.ai_class.report.learn.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.report.learn.entity.NumInfoItem;

import java.util.List;

/** The learn report's time legend, two items a row (the last row may hold one). */
public class NumInfoAdapter extends RecyclerView.Adapter<NumInfoAdapter.Holder> {
    private final Context context;
    /**
     * One inner list per row, each holding one or two items in order. The list is held by
     * reference and not copied.
     */
    private final List<List<NumInfoItem>> rows;

    public NumInfoAdapter(Context context, List<List<NumInfoItem>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ai_item_learnreport_num_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Every row must hold at least one item, because an empty inner list throws on get(0).
        List<NumInfoItem> row = rows.get(position);
        bind(holder.leftDot, holder.leftText, row.get(0));
        if (row.size() > 1) {
            // Setting the right slot back to visible is needed because a recycled holder may have
            // been hidden by an earlier one-item row.
            holder.rightDot.setVisibility(View.VISIBLE);
            holder.rightText.setVisibility(View.VISIBLE);
            bind(holder.rightDot, holder.rightText, row.get(1));
        } else {
            // INVISIBLE rather than GONE keeps the right slot's space in the row, so a lone item
            // keeps the left position it has in full rows.
            holder.rightDot.setVisibility(View.INVISIBLE);
            holder.rightText.setVisibility(View.INVISIBLE);
        }
    }

    private static void bind(View dot, TextView text, NumInfoItem item) {
        // A new oval is made on each bind, so each dot's colour is set on its own drawable and no
        // dot shares one with another.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(item.getColor());
        dot.setBackground(circle);
        text.setText(item.getText());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return rows == null ? 0 : rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View leftDot;
        final TextView leftText;
        final View rightDot;
        final TextView rightText;

        Holder(View itemView) {
            super(itemView);
            leftDot = itemView.findViewById(R.id.ai_num_info_dot_left);
            leftText = itemView.findViewById(R.id.ai_num_info_tv_left);
            rightDot = itemView.findViewById(R.id.ai_num_info_dot_right);
            rightText = itemView.findViewById(R.id.ai_num_info_tv_right);
        }
    }
}
