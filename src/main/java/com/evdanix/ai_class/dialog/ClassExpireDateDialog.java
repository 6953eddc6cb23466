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

/** A class's dates: when its live lessons end and until when it may be restudied, under the class's name. */
public class ClassExpireDateDialog extends BaseDialogHelper {

    private String stopTime;
    private String restudyTime;
    private String className;

    public static ClassExpireDateDialog getInstance() {
        ClassExpireDateDialog dialog = new ClassExpireDateDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public void setDateInfo(String stopTime, String restudyTime, String className) {
        this.stopTime = stopTime;
        this.restudyTime = restudyTime;
        this.className = className;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_course_home_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(className);
        StringBuilder text = new StringBuilder();
        if (stopTime != null && !stopTime.isEmpty()) {
            text.append(stopTime).append('\n');
        }
        text.append(restudyTime);
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(text);
        TextView action = view.findViewById(R.id.tv_tip_action);
        action.setText(R.string.ai_class_know);
        action.setOnClickListener(v -> dismiss());
    }
}
