package com.example.duia.olqbank.ui.user_centre;

/** A pull to refresh of the feedback: syncs the conversation. */
class RefreshTask implements Runnable {

    private final UmengFeedBackActivity activity;

    RefreshTask(UmengFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncConversation();
    }
}
