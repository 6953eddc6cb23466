package com.example.duia.olqbank.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The answer screen's main-thread work after its background jobs. */
public class AnswerHandler extends Handler {

    /** The paper is scored and saved: its report opens in place of the answer screen. */
    public static final int SUBMITTED = 1;

    private final OlqbankAnswerActivity activity;

    public AnswerHandler(OlqbankAnswerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SUBMITTED) {
            activity.dismissProgressDialog();
            activity.openChapterReport();
            activity.finish();
        }
    }
}
