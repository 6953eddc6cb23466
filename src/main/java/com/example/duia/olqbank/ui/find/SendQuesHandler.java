/*
 * Runs on the main looper and holds the question page only through a weak reference, so a pending
 * message does not keep a closed page in memory.
 */
package com.example.duia.olqbank.ui.find;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** The question page's main-thread messages: any message closes its progress dialog. */
public class SendQuesHandler extends Handler {

    private final WeakReference<OlqbankSendQuesActivity> activity;

    public SendQuesHandler(OlqbankSendQuesActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OlqbankSendQuesActivity page = activity.get();
        // The page may be gone by the time a message arrives; the message is then dropped.
        if (page != null) {
            page.dismissProgressDialog();
        }
    }
}
