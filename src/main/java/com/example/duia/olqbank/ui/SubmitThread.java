package com.example.duia.olqbank.ui;

/** Scores the paper and saves the answers and the user's paper, then lets the screen go on. */
public class SubmitThread extends Thread {

    private final OlqbankAnswerActivity activity;

    public SubmitThread(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.calculateScore();
        activity.saveAnswers();
        activity.handler.sendEmptyMessage(AnswerHandler.SUBMITTED);
    }
}
