/*
 * Collects one piece of free text at the bottom of the screen. A caller may preload earlier text
 * with setContent and registers an OnInputListener before showing. onViewCreated copies the stored
 * text into the field, and the done button hands the field's current text to the listener, then
 * closes the dialog.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** Text input of a service rating: the text typed is handed to the listener on "done". */
public class ComplaintInputDialog extends BaseDialogHelper {

    /**
     * Prefilled text for the field; null leaves the field as the layout inflates it.
     */
    private String content;
    private OnInputListener onInputListener;

    public static ComplaintInputDialog getInstance() {
        ComplaintInputDialog dialog = new ComplaintInputDialog();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1f);
        return dialog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_complaint_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText input = view.findViewById(R.id.et_complaint_input);
        if (content != null) {
            input.setText(content);
        }
        // The listener is called before dismiss and gets whatever is in the field at the moment of
        // the tap. An empty field gives an empty string, not null. Without a listener the tap only
        // closes the dialog.
        view.findViewById(R.id.tv_complaint_input_done).setOnClickListener(v -> {
            if (onInputListener != null) {
                onInputListener.onInput(input.getText().toString());
            }
            dismiss();
        });
    }

    public interface OnInputListener {
        void onInput(String content);
    }
}
