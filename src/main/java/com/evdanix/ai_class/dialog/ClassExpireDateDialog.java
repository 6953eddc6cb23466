package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A class's dates: when its live lessons end and until when its service lasts, under the class's name. */
public class ClassExpireDateDialog extends BaseDialogHelper {
    private String begin;
    private String end;
    private String title;

    public static ClassExpireDateDialog getInstance() {
        ClassExpireDateDialog dialog = new ClassExpireDateDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /** The live lessons' end (may be empty), the service's end and the class's name. */
    public void setContent(String begin, String end, String title) {
        this.begin = begin;
        this.end = end;
        this.title = title;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.ai_dialog_class_expire_date, container, false);
        ((TextView) view.findViewById(R.id.tv_expire_title)).setText(title);
        TextView beginText = view.findViewById(R.id.tv_expire_begin);
        beginText.setText(begin);
        beginText.setVisibility(begin == null || begin.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_expire_end)).setText(end);
        view.findViewById(R.id.tv_expire_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
