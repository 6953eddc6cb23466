/*
 * Starts OlqbankCircleMessageList_ from the circle screen on each click. The circle screen is not
 * finished, so it stays beneath the new screen.
 */
package com.example.administrator.circle_of_friends.ui;

import android.content.Intent;
import android.view.View;

/** The right bar opens the replies to the user. */
class RightBarClickListener implements View.OnClickListener {

    private final OlqbankCircleFriendsActivity screen;

    RightBarClickListener(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.startActivity(new Intent(screen, OlqbankCircleMessageList_.class));
    }
}
