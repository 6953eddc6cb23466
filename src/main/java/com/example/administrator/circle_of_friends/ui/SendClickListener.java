/*
 * Forwards a click on the send view to onSendClicked, where the checks and the send happen.
 */
package com.example.administrator.circle_of_friends.ui;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    private final OlqbankCircleFriendsActivity screen;

    SendClickListener(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onSendClicked();
    }
}
