/*
 * RecyclerView adapter over a mixed list in which String items are day headers and every other
 * item is cast to OpenClassesEntity. It inflates one of two layouts by item type. Every tap on a
 * class row goes to RecentNoticeContract.OnItemClick with the row's position, the class and an
 * action code: 0 for the row itself or a living class's button, 1 subscribe, 2 share, 3 replay.
 */
package com.evdanix.opencourse.recent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.opencourse.R;
import com.evdanix.opencourse.recent.contract.RecentNoticeContract;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.List;

/**
 * The coming open classes under their day headers (String items). A row's button subscribes
 * (not started), opens the class (living) or plays its recording (ended).
 */
public class RecentNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CLASS = 1;

    private final Context context;
    /**
     * Held as given, not copied; getDatas returns this same list, so changes made through it
     * appear once the adapter is notified.
     */
    private final List<Object> datas;
    private final RecentNoticeContract listener;

    public RecentNoticeAdapter(Context context, List<Object> datas, RecentNoticeContract listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    public List<Object> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-String item counts as a class; an item of another type fails with
        // ClassCastException in onBindViewHolder.
        return datas.get(position) instanceof String ? TYPE_HEADER : TYPE_CLASS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.oci_item_recent_notice_header : R.layout.oci_item_recent_notice;
        // An anonymous holder is enough because each bind looks up its views by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Object item = datas.get(position);
        View view = holder.itemView;
        if (item instanceof String) {
            ((TextView) view.findViewById(R.id.tv_recent_notice_header)).setText((String) item);
            return;
        }
        final OpenClassesEntity openClass = (OpenClassesEntity) item;
        // The position is captured at bind time, so if items move without a rebind, a click
        // reports the old position.
        final int at = holder.getAdapterPosition();
        ((TextView) view.findViewById(R.id.tv_recent_notice_title)).setText(openClass.getTitle());
        ((TextView) view.findViewById(R.id.tv_recent_notice_time)).setText(openClass.getStartTime());
        ((TextView) view.findViewById(R.id.tv_recent_notice_num)).setText("预约人数：" + openClass.getSubscribeNum());
        TextView action = view.findViewById(R.id.tv_recent_notice_action);
        final int buttonAction;
        // states picks the button: 1 living, 2 ended, and any other value, such as 0, counts as
        // not started; only in that last case does state change the label, with 1 marking an
        // existing subscription.
        if (openClass.getStates() == 1) {
            action.setText("直播中");
            // The same code 0 as a tap on the whole row.
            buttonAction = 0;
        } else if (openClass.getStates() == 2) {
            action.setText("回放");
            buttonAction = 3;
        } else {
            action.setText(openClass.getState() == 1 ? "已预约" : "预约");
            buttonAction = 1;
        }
        action.setOnClickListener(v -> listener.OnItemClick(at, openClass, buttonAction));
        view.findViewById(R.id.iv_recent_notice_share).setOnClickListener(v -> listener.OnItemClick(at, openClass, 2));
        view.setOnClickListener(v -> listener.OnItemClick(at, openClass, 0));
    }
}
