package com.example.duia.olqbank.ui;

/** After a page change, brings the answer card's done marks up to date on the main thread. */
public class PageStateThread extends Thread {

    private final OlqbankAnswerActivity activity;

    public PageStateThread(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(() -> activity.updateReadyPapers(false));
    }
}
