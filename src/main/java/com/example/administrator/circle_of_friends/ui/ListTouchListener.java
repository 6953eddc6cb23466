package com.example.administrator.circle_of_friends.ui;

import android.view.MotionEvent;
import android.view.View;

/** Touching the list puts the faces away; the list still scrolls. */
class ListTouchListener implements View.OnTouchListener {

    private final OlqbankCircleFriendsActivity screen;

    ListTouchListener(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        screen.navLayout.setVisibility(View.GONE);
        return false;
    }
}
