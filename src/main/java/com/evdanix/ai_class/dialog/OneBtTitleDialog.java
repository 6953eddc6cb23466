/*
 * Shows a title and one button. The title is a CharSequence, so styled text keeps its spans. The
 * chained setters store values before showing, onViewCreated applies them once, and a tap
 * dismisses first and then calls the optional listener.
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
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A dialog of a title and one button; the button closes it, then runs its listener. */
public class OneBtTitleDialog extends BaseDialogHelper {

    private CharSequence title;
    /**
     * Default label "知道了", used unless setActionTv replaces it.
     */
    private String actionText = "知道了";
    private BaseView listener;

    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtTitleDialog setTitleTv(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Alias of setTitleTv; both write the same field.
     */
    public OneBtTitleDialog setTitleText(CharSequence title) {
        return setTitleTv(title);
    }

    public OneBtTitleDialog setActionTv(String text) {
        this.actionText = text;
        return this;
    }

    public OneBtTitleDialog setOnClickListener(BaseView listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_one_bt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_one_bt_title)).setText(title);
        TextView action = view.findViewById(R.id.tv_one_bt_action);
        action.setText(actionText);
        action.setOnClickListener(v -> {
            // On every tap dismiss runs before the listener. Without a listener the button only
            // closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
