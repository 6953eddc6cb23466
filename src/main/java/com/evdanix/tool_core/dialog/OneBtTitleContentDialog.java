/*
 * Builds a notice dialog in code rather than from a layout: a white vertical column holding a
 * title, a content text and one action text that dismisses the dialog. The setters only store
 * values, and onCreateDialogView reads them when it builds the views. Values set after the view
 * has been created therefore do not change what is shown.
 */
package com.evdanix.tool_core.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A notice with a title, a text and one button that closes it. */
public class OneBtTitleContentDialog extends BaseDialogHelper {

    /**
     * Each text defaults to an empty string; each setter replaces one and returns this for
     * chaining.
     */
    private String title = "";
    private String content = "";
    private String action = "";
    private int actionType;
    private int actionColorRes;

    public static OneBtTitleContentDialog getInstance(boolean canceledBack, boolean canceledOutside, int gravity) {
        OneBtTitleContentDialog dialog = new OneBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtTitleContentDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OneBtTitleContentDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public OneBtTitleContentDialog setActionTv(String action) {
        this.action = action;
        return this;
    }

    public OneBtTitleContentDialog setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    /**
     * Takes a color resource id, resolved through ContextCompat only when the view is built; 0
     * keeps the TextView's default color.
     */
    public OneBtTitleContentDialog setActionRightColor(int colorRes) {
        this.actionColorRes = colorRes;
        return this;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        layout.addView(titleView);
        TextView contentView = new TextView(inflater.getContext());
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        layout.addView(contentView);
        TextView actionView = new TextView(inflater.getContext());
        actionView.setText(action);
        // The tag lets other code find the button with findViewWithTag("action").
        actionView.setTag("action");
        if (actionColorRes != 0) {
            actionView.setTextColor(ContextCompat.getColor(inflater.getContext(), actionColorRes));
        }
        // A click only dismisses the dialog; no listener is told.
        actionView.setOnClickListener(v -> dismiss());
        layout.addView(actionView);
        return layout;
    }

    /**
     * Nothing is left to do here, since onCreateDialogView sets up every view.
     */
    @Override
    public void onDialogViewCreated(View view) {
    }
}
