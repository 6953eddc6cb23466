/*
 * Generic confirm dialog with an optional title, optional text and two buttons. The chained
 * setters store labels, a colour, a title line limit and listeners, and onViewCreated applies them
 * once. Both buttons go through click(), which dismisses only when that button has no listener; a
 * listener must dismiss the dialog itself if it should close. init is package-visible and generic,
 * so a subclass can share the same setup and get its own type back.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A dialog of a text and two buttons (left, right). A button without its listener only closes the
 * dialog; with one, the listener decides.
 */
public class TwoBtContentDialog extends BaseDialogHelper {

    private CharSequence title;
    private CharSequence content;
    /**
     * Default labels, used until setActionLeftTv or setActionRightTv replaces them.
     */
    private String leftText = "取消";
    private String rightText = "确定";
    /**
     * 0 means "not set", and the layout's colour stays. Resource ids are non-zero, so 0 cannot
     * clash with a real colour.
     */
    private int rightColor;
    /**
     * 0 or a negative value leaves the layout's line limit in place. For example, 2 caps the title
     * at two lines.
     */
    private int titleLines;
    private BaseView leftListener;
    private BaseView rightListener;

    public static TwoBtContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        return init(new TwoBtContentDialog(), canceledBack, canceledOnTouchOutside, gravity);
    }

    /**
     * Returns the same T it was given, so getInstance in a subclass can chain its own methods
     * without a cast.
     */
    static <T extends TwoBtContentDialog> T init(T dialog, boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public TwoBtContentDialog setTitleTv(CharSequence title) {
        this.title = title;
        return this;
    }

    public TwoBtContentDialog setTitleLines(int lines) {
        this.titleLines = lines;
        return this;
    }

    public TwoBtContentDialog setContentTv(CharSequence content) {
        this.content = content;
        return this;
    }

    public TwoBtContentDialog setActionLeftTv(String text) {
        this.leftText = text;
        return this;
    }

    public TwoBtContentDialog setActionRightTv(String text) {
        this.rightText = text;
        return this;
    }

    /** The right button's colour, a colour resource. */
    public TwoBtContentDialog setActionRightColor(int colorRes) {
        this.rightColor = colorRes;
        return this;
    }

    public TwoBtContentDialog setOnLeftClickListener(BaseView listener) {
        this.leftListener = listener;
        return this;
    }

    public TwoBtContentDialog setOnRightClickListener(BaseView listener) {
        this.rightListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.tv_two_bt_title);
        TextView contentView = view.findViewById(R.id.tv_two_bt_content);
        TextView leftView = view.findViewById(R.id.tv_two_bt_left);
        TextView rightView = view.findViewById(R.id.tv_two_bt_right);
        // Only null hides the view; an empty string still shows it, blank.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        if (titleLines > 0) {
            titleView.setMaxLines(titleLines);
        }
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        leftView.setText(leftText);
        rightView.setText(rightText);
        if (rightColor != 0) {
            // rightColor holds a colour resource id, which is resolved here with the view's
            // context into the actual colour.
            rightView.setTextColor(ContextCompat.getColor(view.getContext(), rightColor));
        }
        leftView.setOnClickListener(v -> click(leftListener, v));
        rightView.setOnClickListener(v -> click(rightListener, v));
    }

    /**
     * With no listener the tap dismisses. With a listener only the listener runs, and the dialog
     * stays open unless the listener closes it.
     */
    private void click(BaseView listener, View v) {
        if (listener == null) {
            dismiss();
        } else {
            listener.onClick(v);
        }
    }
}
