package com.example.duia.olqbank.ui;

import android.app.Activity;
import android.view.View;

/**
 * "Don't ask again": keeps the answer "CANCEL".
 */
public class CancelClickListener implements View.OnClickListener {

    private final Activity activity;

    public CancelClickListener(OlqbankDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HaopingChoice.answer(activity, "CANCEL");
    }
}
