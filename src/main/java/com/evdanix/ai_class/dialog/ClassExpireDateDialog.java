package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** Tells until when a past class's live lessons and its service run, with the class's name and number. */
public class ClassExpireDateDialog extends BaseDialogHelper {
    private String liveDate = "";
    private String serviceDate = "";
    private String classNo = "";

    public static ClassExpireDateDialog getInstance() {
        ClassExpireDateDialog dialog = new ClassExpireDateDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public ClassExpireDateDialog setDateInfo(String liveDate, String serviceDate, String classNo) {
        this.liveDate = liveDate;
        this.serviceDate = serviceDate;
        this.classNo = classNo;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_class_expire_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_expire_class_no)).setText(classNo);
        TextView live = view.findViewById(R.id.tv_expire_date1);
        live.setText(liveDate);
        live.setVisibility(liveDate == null || liveDate.isEmpty() ? View.GONE : View.VISIBLE);
        TextView service = view.findViewById(R.id.tv_expire_date2);
        service.setText(serviceDate);
        service.setVisibility(serviceDate == null || serviceDate.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_expire_know).setOnClickListener(v -> dismiss());
    }
}
