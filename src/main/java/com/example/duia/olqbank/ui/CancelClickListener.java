package com.example.duia.olqbank.ui;

import android.app.Activity;
import android.view.View;

/**
 * "Don't ask again": keeps the answer "CANCEL". In the notices' clear popup: closes the popup.
 */
public class CancelClickListener implements View.OnClickListener {

    private final Activity activity;

    public CancelClickListener(OlqbankDialogActivity activity) {
        this.activity = activity;
    }

    private OlqbankMessageListActivity messageList;

    public CancelClickListener(OlqbankMessageListActivity activity) {
        this.activity = activity;
        this.messageList = activity;
    }

    @Override
    public void onClick(View v) {
        if (messageList != null) {
            messageList.confirmPopup.dismiss();
            return;
        }
        HaopingChoice.answer(activity, "CANCEL");
    }
}
