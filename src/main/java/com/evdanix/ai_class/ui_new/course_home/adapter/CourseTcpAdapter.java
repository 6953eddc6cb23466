/*
 * Shows a list of agreement rows, each built from one item layout and filled with a TcpBean's name
 * and signing time. Tapping a row passes its position, its bean and CourseHomeAdapter.TCP_ADP to
 * one shared listener.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;

import java.util.List;

/** The class home's agreements: name and signing time; a click reports the agreement (TCP_ADP). */
public class CourseTcpAdapter extends RecyclerView.Adapter<CourseTcpAdapter.ViewHolder> {

    private final Context context;
    /**
     * This is the caller's own list, kept without copying, so rows the caller adds show once this
     * adapter is notified.
     */
    private final List<TcpBean> agreements;
    /**
     * Must not be null, because onClick calls it without a check.
     */
    private final OnItemClickListener listener;

    public CourseTcpAdapter(Context context, List<TcpBean> agreements, OnItemClickListener listener) {
        this.context = context;
        this.agreements = agreements;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_tcp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TcpBean agreement = agreements.get(position);
        holder.tv_tcp_name.setText(agreement.getName());
        holder.tv_tcp_time.setText(agreement.getTime());
        // Recycled holders get a new listener on every bind, and each listener keeps the position
        // and bean of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(position, agreement, CourseHomeAdapter.TCP_ADP);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        return agreements == null ? 0 : agreements.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_tcp_name;
        final TextView tv_tcp_time;

        ViewHolder(View view) {
            super(view);
            // Both ids must exist in ai_item_course_home_tcp_item, or findViewById returns null
            // and setText fails on bind.
            tv_tcp_name = (TextView) view.findViewById(R.id.tv_tcp_name);
            tv_tcp_time = (TextView) view.findViewById(R.id.tv_tcp_time);
        }
    }
}
