/*
 * Explains that a class's other lessons can no longer be watched and inserts the given date range
 * into a string resource. newInstance stores its parameters in the fragment arguments instead of
 * in fields. onViewCreated reads the range back from those arguments, and the button only
 * dismisses.
 */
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

/**
 * Shown for the other lessons of a class whose service is over: they could be watched only within
 * the warranty period (the range given, "（yy.MM.dd-yy.MM.dd）").
 */
public class OtherCoursePastLGDialog extends BaseDialogHelper {

    public static OtherCoursePastLGDialog newInstance(int classId, int classStudentId, int classTypeId, String range) {
        OtherCoursePastLGDialog dialog = new OtherCoursePastLGDialog();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putInt("classStudentId", classStudentId);
        args.putInt("classTypeId", classTypeId);
        args.putString("range", range);
        // The fragment framework keeps the arguments Bundle when it recreates the fragment, for
        // example after rotation, so the range is still readable in onViewCreated.
        dialog.setArguments(args);
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_course_home_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the arguments or the key are missing, the range is "", so the format gets an empty
        // range instead of null.
        String range = getArguments() != null ? getArguments().getString("range", "") : "";
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(R.string.ai_other_course_past_title);
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(getString(R.string.ai_other_course_past_content, range));
        TextView action = view.findViewById(R.id.tv_tip_action);
        action.setText(R.string.ai_class_know);
        action.setOnClickListener(v -> dismiss());
    }
}
