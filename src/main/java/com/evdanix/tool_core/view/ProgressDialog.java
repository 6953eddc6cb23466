package com.evdanix.tool_core.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import android.view.Gravity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A spinning wheel, with a line of text under it when set. */
public class ProgressDialog extends BaseDialogHelper {

    private String text;
    private boolean showText = true;

    public void setContent(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMessage(String text) {
        this.text = text;
    }

    /** Whether a touch outside closes it. */
    public ProgressDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideCancelable(cancel);
    }

    public void setDismissOnTouch(boolean cancel) {
        setOutsideCancelable(cancel);
    }

    /** Whether a touch outside closes it, as setOutsideCancelable. */
    public void setDismissible(boolean dismissible) {
        setOutsideCancelable(dismissible);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public ProgressDialog setCancelOutside(boolean cancel) {
        return setOutsideCancelable(cancel);
    }

    public ProgressDialog setDialogMessage(String message) {
        this.text = message;
        return this;
    }

    public ProgressDialog setLoadingText(String message) {
        return setDialogMessage(message);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        if (showText && text != null) {
            TextView textView = new TextView(context);
            textView.setTextColor(0xFFFFFFFF);
            textView.setText(text);
            layout.addView(textView);
        }
        return layout;
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    /** Closes the dialog if it shows. */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }

    public String getMessage() {
        return text;
    }

    /** Whether the back key closes the dialog. */
    public ProgressDialog setCancelOnBack(boolean cancel) {
        setCanceledBack(cancel);
        return this;
    }
}
