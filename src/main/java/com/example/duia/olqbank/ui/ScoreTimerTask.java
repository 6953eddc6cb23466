package com.example.duia.olqbank.ui;

import java.util.TimerTask;

/** Turns the report's ring to the accuracy, on the main thread. */
public class ScoreTimerTask extends TimerTask {

    private final OlqbankAnswerActivity activity;

    public ScoreTimerTask(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(() -> activity.scoreCircle.setValueAnimated(activity.accuracy, 1500));
    }
}
