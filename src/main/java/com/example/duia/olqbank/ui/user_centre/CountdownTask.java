package com.example.duia.olqbank.ui.user_centre;

import java.util.TimerTask;

/** One second of the resend countdown: tells the screen's handler on the main thread. */
class CountdownTask extends TimerTask {

    private final OlqbankCheckCodeActivity activity;

    CountdownTask(OlqbankCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
