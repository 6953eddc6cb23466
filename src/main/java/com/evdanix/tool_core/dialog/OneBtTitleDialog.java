package com.evdanix.tool_core.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A message with one button; the button runs the listener and closes the dialog. */
public class OneBtTitleDialog extends BaseDialogHelper {
    private String content = "";
    private String action = "";
    private BaseView listener;

    public static OneBtTitleDialog getInstance(boolean cancelBack, boolean cancelOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setArguments(new Bundle());
        dialog.setCanceledBack(cancelBack);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtTitleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public OneBtTitleDialog setActionTv(String action) {
        this.action = action;
        return this;
    }

    public OneBtTitleDialog setOnClickListener(BaseView listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView text = new TextView(inflater.getContext());
        text.setText(content);
        text.setTextColor(0xFF333333);
        layout.addView(text);
        TextView button = new TextView(inflater.getContext());
        button.setText(action);
        button.setTextColor(0xFF333333);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dismiss();
            }
        });
        layout.addView(button);
        return layout;
    }

    @Override
    public void onDialogViewCreated(View view) {
    }
}
