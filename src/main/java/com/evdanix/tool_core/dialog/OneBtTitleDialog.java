/*
 * A notice dialog built in code: a white rounded column with a title, a content line that appears
 * only when non-empty, and one action text. box builds the title and content and is protected, so
 * subclasses can reuse it and add their own buttons; onCreateDialogView appends the single button.
 * A click dismisses the dialog first, then hands the clicked view to the optional BaseView
 * listener. The setters take effect only if called before the view is built.
 */
package com.evdanix.tool_core.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A notice dialog: a title, an optional content line and one button that closes it. */
public class OneBtTitleDialog extends BaseDialogHelper {

    protected String title = "";
    protected String content = "";
    protected String action = "";
    /**
     * 0 leaves the title without a line limit; any positive value caps it through setMaxLines.
     */
    protected int titleLines = 0;
    protected BaseView actionListener;

    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtTitleDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    /**
     * Same as setTitleTv.
     */
    public OneBtTitleDialog setTitleText(String title) {
        return setTitleTv(title);
    }

    public OneBtTitleDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public OneBtTitleDialog setActionTv(String action) {
        this.action = action;
        return this;
    }

    public OneBtTitleDialog setTitleLines(int lines) {
        this.titleLines = lines;
        return this;
    }

    public OneBtTitleDialog setOnClickListener(BaseView listener) {
        this.actionListener = listener;
        return this;
    }

    /**
     * Each line is centred, padded 30 px at the sides and 24 px at the top and bottom, matches the
     * parent's width and has weight 1, so the lines share any spare height equally.
     */
    protected static TextView text(LinearLayout parent, String value, float sizeSp, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 24, 30, 24);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    protected LinearLayout box(LayoutInflater inflater) {
        LinearLayout box = new LinearLayout(inflater.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The corner radius and the minimum width are raw pixels, not dp.
        bg.setCornerRadius(16);
        box.setBackground(bg);
        box.setMinimumWidth(600);
        TextView titleView = text(box, title, 16, Color.BLACK);
        if (titleLines > 0) {
            titleView.setMaxLines(titleLines);
        }
        // Null or empty content adds no view, so the column holds just the title and the button.
        if (content != null && !content.isEmpty()) {
            text(box, content, 14, Color.DKGRAY);
        }
        return box;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout box = box(inflater);
        // The action is added last, so it sits below the title and content that box built.
        TextView button = text(box, action, 16, Color.rgb(0x22, 0x88, 0xee));
        button.setOnClickListener(v -> {
            // Dismissing comes before the listener, and the view passed on is the button itself.
            dismiss();
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
        return box;
    }

    @Override
    public void onDialogViewCreated(View view) {
    }

    private BaseView listener;

    /**
     * Same as setContentTv.
     */
    public OneBtTitleDialog setContent(String content) {
        this.content = content;
        return this;
    }
}
