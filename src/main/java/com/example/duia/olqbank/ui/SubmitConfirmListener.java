/*
 * Confirms handing in: it closes the dialog, shows the screen's loading state and starts a
 * SubmitThread.
 */
package com.example.duia.olqbank.ui;

import android.content.DialogInterface;

/** "Hand in": scores and saves the unfinished paper anyway. */
public class SubmitConfirmListener implements DialogInterface.OnClickListener {

    private final OlqbankAnswerActivity activity;

    public SubmitConfirmListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoading();
        // Scoring and saving run on a new thread so the loading view can show while they work.
        new SubmitThread(activity).start();
    }
}
