/*
 * Builds a two-button confirmation dialog with an optional title, content text and content
 * alignment. create sets back-key and outside-touch cancelling plus gravity through inherited
 * setters, and the fluent setters store the title, content and listeners before the dialog is
 * shown. onActivityCreated binds the layout views, fills in any non-empty texts and wires both
 * buttons to onClick. onSaveInstanceState and the restore branch keep the texts and alignment
 * across recreation; listeners are not saved, so after recreation a button only dismisses.
 */
package com.evdanix.qbankapp.appqbank.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.base.OnViewClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ViewClickHelper;

public class LoginOutDialog extends BaseDialogHelper implements OnViewClickListener {
    private TextView titleView, contentView, actionLeftView, actionRightView;
    private String title, content, actionLeftText, actionRightText;
    private OnViewClickListener leftClickListener, rightClickListener;

    /**
     * Sentinel for "no alignment set": while it stays -99 the content view keeps the layout's own
     * gravity and nothing is saved.
     */
    private int gravity = -99;

    /**
     * Factory; the gravity argument goes to the inherited setGravity, not directly into the
     * private gravity field.
     */
    public static LoginOutDialog create(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        LoginOutDialog dialog = new LoginOutDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /*设置内容*/
    public LoginOutDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /*设置左侧按钮监听*/
    public LoginOutDialog setLeftClickListener(OnViewClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    /*设置右侧按钮监听*/
    public LoginOutDialog setRightClickListener(OnViewClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public LoginOutDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false so the base helper can attach the returned view itself.
        return inflater.inflate(R.layout.login_out, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A bundle only exists on recreation; keys missing because their text was empty come back
        // as null and are skipped below.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            actionLeftText = savedInstanceState.getString("actionLeft");
            actionRightText = savedInstanceState.getString("actionRight");
            /*恢复对齐方式，未保存时保持 -99*/
            gravity = savedInstanceState.getInt("gravity", -99);
        }
        // Relies on the view returned by createView already existing at this point.
        View view = getView();

        /*获取控件*/
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);

        // TextUtils.isEmpty is true for both null and "", so in either case the layout's default
        // text stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        /*设置内容*/
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(actionLeftText)) {
            actionLeftView.setText(actionLeftText);
        }
        if (!TextUtils.isEmpty(actionRightText)) {
            actionRightView.setText(actionRightText);
        }

        /*设置内容对齐方式*/
        if (gravity != -99) {
            contentView.setGravity(gravity);
        }

        /*设置按钮点击监听*/
        ViewClickHelper.setOnClickListener(actionRightView, this);
        ViewClickHelper.setOnClickListener(actionLeftView, this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The caller's listener runs first and the dialog is dismissed whether or not a listener
        // was set.
        if (id == R.id.tv_action_left) {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.tv_action_right) {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /*保存标题*/
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        /*保存内容*/
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        /*保存左侧按钮文字*/
        if (!TextUtils.isEmpty(actionLeftText)) {
            outState.putString("actionLeft", actionLeftText);
        }
        /*保存右侧按钮文字*/
        if (!TextUtils.isEmpty(actionRightText)) {
            outState.putString("actionRight", actionRightText);
        }
        /*保存内容对齐方式*/
        if (gravity != -99) {
            outState.putInt("gravity", gravity);
        }
    }
}
