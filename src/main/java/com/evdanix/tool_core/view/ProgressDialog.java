package com.evdanix.tool_core.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A waiting dialog: a spinner and a message. */
public class ProgressDialog extends BaseDialogHelper {
    private String message = "";

    public ProgressDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ProgressDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(inflater.getContext()));
        TextView text = new TextView(inflater.getContext());
        text.setText(message);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onDialogViewCreated(View view) {
    }
}
