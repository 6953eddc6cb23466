/*
 * Forwards a click on the message list's back view to the screen's onBackClicked. The listener
 * holds no state of its own.
 */
package com.example.administrator.circle_of_friends.ui;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {

    private final OlqbankCircleMessageList screen;

    MessageBackClickListener(OlqbankCircleMessageList screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onBackClicked();
    }
}
