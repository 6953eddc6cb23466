/*
 * Closes the circle screen when its back view is clicked, by finishing the activity it was given.
 */
package com.example.administrator.circle_of_friends.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final OlqbankCircleFriendsActivity screen;

    BackClickListener(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
