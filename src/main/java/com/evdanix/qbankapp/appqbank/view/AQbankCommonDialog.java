/*
 * Setters store texts, type, cancel visibility and listener in fields, and onCreate builds the
 * views from them in code. The setters must therefore be called before the dialog is first shown;
 * later calls change nothing on screen. Both buttons dismiss first and then notify the listener,
 * if one is set.
 */
package com.evdanix.qbankapp.appqbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title, a text and confirm / cancel buttons; type 2 shows the text under the title. */
public class AQbankCommonDialog extends Dialog {
    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * These empty defaults are shown when a setter is never called.
     */
    private String titleText = "";
    private String contentText = "";
    private String cancelText = "";
    private String confirmText = "";
    /**
     * False by default, so only the confirm button shows unless setShowCancel(true) is called.
     */
    private boolean showCancel;
    /**
     * Only 2 adds the content text; the default 0 and every other value show just the title and
     * the buttons.
     */
    private int type;
    private OnDialogClickListener listener;
    private TextView confirmView;
    private TextView cancelView;

    public AQbankCommonDialog(Context context) {
        super(context);
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setContentText(String text) {
        contentText = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setShowCancel(boolean show) {
        showCancel = show;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until onCreate builds the views, so callers can style the button only after the dialog
     * is shown.
     */
    public TextView getConfirmView() {
        return confirmView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(titleText);
        root.addView(title);
        if (type == 2) {
            TextView content = new TextView(getContext());
            content.setText(contentText);
            root.addView(content);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        cancelView = new TextView(getContext());
        cancelView.setText(cancelText);
        // GONE rather than INVISIBLE, so the hidden button frees its space in the row.
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirmView = new TextView(getContext());
        confirmView.setText(confirmText);
        buttons.addView(cancelView);
        buttons.addView(confirmView);
        root.addView(buttons);
        setContentView(root);
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
