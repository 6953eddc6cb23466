/*
 * When run, sets the answer screen's title pager to the page index captured at construction.
 * setCurrentItem must run on the main thread.
 */
package com.example.duia.olqbank.ui;

/** Turns the answer screen to the given page. */
public class NextPageRunnable implements Runnable {

    private final OlqbankAnswerActivity activity;
    private final int page;

    public NextPageRunnable(OlqbankAnswerActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        activity.titleViewPager.setCurrentItem(page);
    }
}
