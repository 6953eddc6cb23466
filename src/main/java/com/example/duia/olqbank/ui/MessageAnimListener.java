package com.example.duia.olqbank.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the message icon has flown in, it bounces. */
class MessageAnimListener extends AnimatorListenerAdapter {

    private final OlqbankHomeActivity home;

    MessageAnimListener(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        home.msgInAnim2.start();
    }
}
