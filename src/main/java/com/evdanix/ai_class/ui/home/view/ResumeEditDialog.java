/*
 * Builds a centered two-button dialog that the back key and outside touches cannot close, so the
 * user must choose one of its buttons. The static factory sets these flags, the two setters store
 * listeners for the left and right buttons, and onViewCreated fills the shared two-button layout
 * with the resume texts and wires both buttons through click.
 */
package com.evdanix.ai_class.ui.home.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The class list's prompt, once every class of the user has ended, to edit the user's resume:
 * later (a reminder) or now. Either button runs its listener and closes the dialog.
 */
public class ResumeEditDialog extends BaseDialogHelper {

    /**
     * Optional: a button with no listener set still closes the dialog.
     */
    private BaseView laterListener;
    private BaseView resumeListener;

    public static ResumeEditDialog getInstance() {
        ResumeEditDialog dialog = new ResumeEditDialog();
        // Neither the back key nor a touch outside closes it, so the two buttons are the only way
        // out.
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public ResumeEditDialog setOnLaterListener(BaseView listener) {
        this.laterListener = listener;
        return this;
    }

    public ResumeEditDialog setOnResumeListener(BaseView listener) {
        this.resumeListener = listener;
        return this;
    }

    @Override
    public View createView(android.content.Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_two_bt_title)).setText(R.string.ai_class_resume_title);
        ((TextView) view.findViewById(R.id.tv_two_bt_content)).setText(R.string.ai_class_resume_content);
        TextView later = view.findViewById(R.id.tv_two_bt_left);
        TextView resume = view.findViewById(R.id.tv_two_bt_right);
        later.setText(R.string.ai_class_resume_later);
        resume.setText(R.string.ai_class_resume_now);
        // The listener is read when the button is clicked, not when the view is built, so setting
        // it after the dialog is shown still works.
        later.setOnClickListener(v -> click(laterListener, v));
        resume.setOnClickListener(v -> click(resumeListener, v));
    }

    /**
     * The listener runs before dismiss, with the clicked view; with a null listener, the click
     * only closes the dialog.
     */
    private void click(BaseView listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }
}
