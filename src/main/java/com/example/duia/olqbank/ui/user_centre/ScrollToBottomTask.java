/*
 * Selects the last row of the activity's feedback list, using the adapter's count.
 */
package com.example.duia.olqbank.ui.user_centre;

/** Shows the feedback list's last row. */
class ScrollToBottomTask implements Runnable {

    private final UmengFeedBackActivity activity;

    ScrollToBottomTask(UmengFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With an empty adapter the index passed is -1.
        activity.feedbackList.setSelection(activity.adapter.getCount() - 1);
    }
}
