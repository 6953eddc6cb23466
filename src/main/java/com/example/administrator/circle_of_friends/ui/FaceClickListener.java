/*
 * Toggles the screen's navLayout between VISIBLE and GONE on each click. A view that is INVISIBLE
 * counts as hidden and becomes VISIBLE.
 */
package com.example.administrator.circle_of_friends.ui;

import android.view.View;

/** Shows or hides the faces under the reply input. */
class FaceClickListener implements View.OnClickListener {

    private final OlqbankCircleFriendsActivity screen;

    FaceClickListener(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        boolean shown = screen.navLayout.getVisibility() == View.VISIBLE;
        screen.navLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
