package com.example.duia.olqbank.ui;

import android.widget.PopupWindow;

/** With the report closed, the bar shows the paper's name again. */
public class ReportPopupDismissListener implements PopupWindow.OnDismissListener {

    private final OlqbankAnswerActivity activity;

    public ReportPopupDismissListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleBarText.setText(activity.paper.getName());
    }
}
