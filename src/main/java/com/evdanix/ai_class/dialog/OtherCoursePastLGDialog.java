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
 * A past class's other services: which class (classId, classStudentId, classTypeId) and the
 * period its service ran, as "（yy.MM.dd-yy.MM.dd）".
 */
public class OtherCoursePastLGDialog extends BaseDialogHelper {

    public static OtherCoursePastLGDialog newInstance(int classId, int classStudentId, int classTypeId, String period) {
        OtherCoursePastLGDialog dialog = new OtherCoursePastLGDialog();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putInt("classStudentId", classStudentId);
        args.putInt("classTypeId", classTypeId);
        args.putString("period", period);
        dialog.setArguments(args);
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_other_course_past, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_other_past_title))
                .setText("其他服务" + requireArguments().getString("period", ""));
        view.findViewById(R.id.tv_other_past_close).setOnClickListener(v -> dismiss());
    }
}
