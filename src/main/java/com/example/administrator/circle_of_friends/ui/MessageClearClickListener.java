/*
 * Forwards a click on the message list's clear view to the screen's onClearClicked. The listener
 * holds no state of its own.
 */
package com.example.administrator.circle_of_friends.ui;

import android.view.View;

class MessageClearClickListener implements View.OnClickListener {

    private final OlqbankCircleMessageList screen;

    MessageClearClickListener(OlqbankCircleMessageList screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onClearClicked();
    }
}
