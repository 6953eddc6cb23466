package com.example.duia.olqbank.ui.user_centre;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts the resend countdown down once a second and shows it on the resend button; at 0 the
 * timer stops and the button offers a new code.
 */
class MessageHandler extends Handler {

    private final OlqbankCheckCodeActivity activity;

    MessageHandler(OlqbankCheckCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            activity.resendButton.setText(activity.countdownSeconds + "秒后重发");
        } else {
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
            activity.resendButton.setText("重新发送");
        }
    }
}
