package com.example.duia.olqbank.ui;

import android.content.DialogInterface;

/** "Go on answering": closes the question whether to hand in an unfinished paper. */
public class ContinueAnswerListener implements DialogInterface.OnClickListener {

    public ContinueAnswerListener(OlqbankAnswerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
