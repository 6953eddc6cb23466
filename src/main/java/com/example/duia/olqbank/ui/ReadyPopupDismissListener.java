package com.example.duia.olqbank.ui;

import android.view.View;
import android.widget.PopupWindow;

/** With the answer card closed, the bar shows the paper's name and its options again. */
public class ReadyPopupDismissListener implements PopupWindow.OnDismissListener {

    private final OlqbankAnswerActivity activity;

    public ReadyPopupDismissListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleBarText.setText(activity.paper.getName());
        activity.rightBar.setVisibility(View.VISIBLE);
    }
}
