package com.evdanix.tool_core.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A loading dialog: a spinner and a message. Showing it twice or dismissing it unshown is harmless. */
public class ProgressDialog extends DialogFragment {

    private String message = "";
    private boolean cancelOnTouchOutside;
    private TextView messageView;

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setDismissOnTouch(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(inflater.getContext()));
        messageView = new TextView(inflater.getContext());
        messageView.setText(message);
        layout.addView(messageView);
        return layout;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
