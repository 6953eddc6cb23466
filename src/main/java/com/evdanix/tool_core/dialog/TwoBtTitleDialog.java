/*
 * Builds a two-button question dialog on top of the one-button title dialog. The setters only
 * store the button texts, the right button's color and the two click listeners in fields, and
 * onCreateDialogView reads them when it makes the view, so they must be set before it runs. Each
 * button calls dismiss first, then its listener if one is set.
 */
package com.evdanix.tool_core.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseView;

/** A question dialog: a title and two buttons; each closes it, then reports its click. */
public class TwoBtTitleDialog extends OneBtTitleDialog {

    private String leftAction = "";
    private String rightAction = "";
    /**
     * The right button's text color, a blue by default; the left button is always gray.
     */
    private int rightColor = Color.rgb(0x22, 0x88, 0xee);
    private BaseView leftListener;
    private BaseView rightListener;

    /**
     * Applies the three window settings in one call through the parent setters.
     */
    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleDialog dialog = new TwoBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Overridden only to narrow the return type, so a chain that starts with a title setter can
     * still reach the button setters.
     */
    @Override
    public TwoBtTitleDialog setTitleTv(String title) {
        super.setTitleTv(title);
        return this;
    }

    @Override
    public TwoBtTitleDialog setTitleText(String title) {
        super.setTitleTv(title);
        return this;
    }

    @Override
    public TwoBtTitleDialog setTitleLines(int lines) {
        super.setTitleLines(lines);
        return this;
    }

    public TwoBtTitleDialog setActionLeftTv(String text) {
        leftAction = text;
        return this;
    }

    public TwoBtTitleDialog setActionRightTv(String text) {
        rightAction = text;
        return this;
    }

    public TwoBtTitleDialog setActionRightTvColor(int color) {
        rightColor = color;
        return this;
    }

    /**
     * Only the right button takes the theme color.
     */
    public TwoBtTitleDialog setThemeColor(int color) {
        return setActionRightTvColor(color);
    }

    public TwoBtTitleDialog setOnLeftClickListener(BaseView listener) {
        leftListener = listener;
        return this;
    }

    public TwoBtTitleDialog setOnRightClickListener(BaseView listener) {
        rightListener = listener;
        return this;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        // The buttons row is added to the view that box returns, after whatever box already holds,
        // and that view is what the dialog shows.
        LinearLayout box = box(inflater);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        box.addView(buttons);
        TextView left = text(buttons, leftAction, 16, Color.GRAY);
        TextView right = text(buttons, rightAction, 16, rightColor);
        left.setOnClickListener(v -> {
            // Dismissing before the callback closes the dialog even when no listener is set.
            dismiss();
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        });
        return box;
    }
}
