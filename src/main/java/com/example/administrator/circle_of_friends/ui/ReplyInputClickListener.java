/*
 * Hides the screen's navLayout each time the reply input is clicked. A click while it is already
 * hidden changes nothing.
 */
package com.example.administrator.circle_of_friends.ui;

import android.view.View;

/** Typing hides the faces. */
class ReplyInputClickListener implements View.OnClickListener {

    private final OlqbankCircleFriendsActivity screen;

    ReplyInputClickListener(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.navLayout.setVisibility(View.GONE);
    }
}
