/*
 * Result notice built on the shared tip layout. The caller sets the title, text, button label and
 * listener through the chained setters, and onViewCreated applies them once. The button dismisses
 * and then calls the listener. The text line collapses when it is empty.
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

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** How an application to switch, restudy or leave a class went: a title, a text and one button. */
public class RebuildCourseDialog extends BaseDialogHelper {

    private String title;
    private String content;
    private String actionText;
    private OnActionClickListener listener;

    /**
     * Its own callback type, with the same onClick(View) shape as a click listener; it receives
     * the tapped button.
     */
    public interface OnActionClickListener {
        void onClick(View v);
    }

    public static RebuildCourseDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        RebuildCourseDialog dialog = new RebuildCourseDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public RebuildCourseDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public RebuildCourseDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public RebuildCourseDialog setActionTv(String actionText) {
        this.actionText = actionText;
        return this;
    }

    /** Run after the button closed the dialog. */
    public RebuildCourseDialog setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_course_home_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(title);
        TextView contentView = view.findViewById(R.id.tv_tip_content);
        contentView.setText(content);
        // Null or "" hides the text view with GONE, so it takes no space. For example, a
        // title-only result shows just the title and the button.
        contentView.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        TextView action = view.findViewById(R.id.tv_tip_action);
        // There is no default label. If setActionTv is never called, the button's text is set to
        // null, which TextView displays as empty.
        action.setText(actionText);
        // Dismiss runs before the listener; without a listener the button only closes the dialog.
        action.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
