package com.evdanix.notice.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A confirm dialog: a title, a line of text, and a left (cancel) and right (confirm) button. */
public class LoginOutDialog extends BaseDialogHelper {
    private String title = "";
    private String content = "";
    private BaseView leftClick;
    private BaseView rightClick;
    private TextView leftView;
    private TextView rightView;

    public static LoginOutDialog getInstance(boolean cancelable, boolean outside, int gravity) {
        LoginOutDialog dialog = new LoginOutDialog();
        dialog.setCanceledBack(cancelable);
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public LoginOutDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public LoginOutDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public LoginOutDialog setOnLeftClickListener(BaseView listener) {
        this.leftClick = listener;
        return this;
    }

    public LoginOutDialog setOnRightClickListener(BaseView listener) {
        this.rightClick = listener;
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView contentView = new TextView(inflater.getContext());
        contentView.setText(content);
        contentView.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        leftView = new TextView(inflater.getContext());
        leftView.setText("取消");
        rightView = new TextView(inflater.getContext());
        rightView.setText("确定");
        buttons.addView(leftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        return root;
    }

    @Override
    public void onDialogViewCreated(View view) {
        leftView.setOnClickListener(v -> {
            if (leftClick != null) {
                leftClick.onClick(v);
            }
        });
        rightView.setOnClickListener(v -> {
            if (rightClick != null) {
                rightClick.onClick(v);
            }
        });
    }
}
