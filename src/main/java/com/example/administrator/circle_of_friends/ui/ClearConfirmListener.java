/*
 * When the dialog button is pressed, a background thread posts the clear request and the visible
 * list is emptied at once. Afterwards loadMessages is posted back to the main thread, whether or
 * not the request threw.
 */
package com.example.administrator.circle_of_friends.ui;

import android.content.DialogInterface;

import com.evdanix.kj.kjb.session.KjbSession;
import com.example.administrator.circle_of_friends.net.ApiClient;

/** Clears the user's reply messages on the server and empties the list, reloaded once the clear is answered. */
class ClearConfirmListener implements DialogInterface.OnClickListener {

    private final OlqbankCircleMessageList screen;

    ClearConfirmListener(OlqbankCircleMessageList screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read on the main thread before the worker starts, so the request uses the user id as it
        // was at the click.
        final int userId = KjbSession.getUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.getService().clearMyReplies(userId).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even after a failed request, so the list is reloaded from the server's
                // state either way.
                screen.runOnUiThread(screen::loadMessages);
            }
        }).start();
        if (screen.replyList != null) {
            screen.replyList.clear();
            screen.replyAdapter.notifyDataSetChanged();
        }
    }
}
