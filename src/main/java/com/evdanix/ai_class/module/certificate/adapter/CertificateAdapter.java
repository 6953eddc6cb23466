/*
 * Shows a list of certificates, one row per entry, inflating the layout id the caller supplies.
 * Row taps and share taps both go to one OnItemClickListener, told apart by an action code. The
 * list is held by reference, so the owner can change it through getDatas and then notify the
 * adapter.
 */
package com.evdanix.ai_class.module.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;

import java.util.List;

/** The certificate rows: title and time; the row opens (0), its share button shares (1). */
public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int layoutId;
    private final List<CertificateEntity> datas;
    private final OnItemClickListener listener;

    public CertificateAdapter(Context context, int layoutId, List<CertificateEntity> datas, OnItemClickListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
        this.listener = listener;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<CertificateEntity> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is created. Its views are looked
        // up on every bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CertificateEntity entity = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_certificate_title)).setText(entity.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_certificate_time)).setText(entity.getCreateTime());
        // Both listeners pass the entity captured at bind time and the position read at tap time;
        // 0 marks the row and 1 the share button.
        holder.itemView.setOnClickListener(v -> listener.OnItemClick(holder.getAdapterPosition(), entity, 0));
        holder.itemView.findViewById(R.id.tv_certificate_share)
                .setOnClickListener(v -> listener.OnItemClick(holder.getAdapterPosition(), entity, 1));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an error.
        return datas == null ? 0 : datas.size();
    }
}
