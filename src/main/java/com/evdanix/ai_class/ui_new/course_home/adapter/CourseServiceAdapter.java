/*
 * RecyclerView adapter for the class home's service entries. Each row binds an AbsServiceNew's
 * icon and name, and shows a tip icon only for a SwitchClassNew whose isRightIcon is true. A click
 * passes the row's position and service to the OnItemClickListener, tagged with
 * CourseHomeAdapter.SERVICE_ADP so the listener can tell these clicks from other adapters'. A null
 * list shows no rows.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;

import java.util.List;

/** The class home's services in a row: icon and name; a click reports the service (SERVICE_ADP). */
public class CourseServiceAdapter extends RecyclerView.Adapter<CourseServiceAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is held directly, so changes to it appear only after a notify call.
     */
    private final List<AbsServiceNew> services;
    private final OnItemClickListener listener;

    public CourseServiceAdapter(Context context, List<AbsServiceNew> services, OnItemClickListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AbsServiceNew service = services.get(position);
        // The icon is a drawable resource id from the service.
        holder.iv_service_icon.setImageResource(service.getDrawableRes());
        holder.tv_service_name.setText(service.getName());
        // For example, a SwitchClassNew with isRightIcon false, or any other service type, hides
        // the tip.
        boolean tip = service instanceof SwitchClassNew && ((SwitchClassNew) service).isRightIcon();
        // Both branches set visibility, so a recycled row never keeps the tip from a previous
        // binding.
        holder.iv_service_tip.setVisibility(tip ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag identifies the click as coming from the services row when it reaches the
                // shared listener.
                listener.OnItemClick(position, service, CourseHomeAdapter.SERVICE_ADP);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind ever reads it.
        return services == null ? 0 : services.size();
    }

    /**
     * Holds the row's three views, looked up once per row view and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_service_icon;
        final ImageView iv_service_tip;
        final TextView tv_service_name;

        ViewHolder(View view) {
            super(view);
            iv_service_icon = (ImageView) view.findViewById(R.id.iv_service_icon);
            iv_service_tip = (ImageView) view.findViewById(R.id.iv_service_tip);
            tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);
        }
    }
}
