package com.example.duia.olqbank.ui;

import android.content.Intent;

import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.utils.PreferenceUtil2;

/**
 * Asks for a rating once in an app start, after the user finished three papers, until the user
 * answered anything but "later".
 */
class RatingDialogRunnable implements Runnable {

    private final OlqbankHomeActivity home;

    RatingDialogRunnable(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (home.isFinishing() || !PreferenceUtil2.getBoolean(home, "is_new_open_app", false)) {
            return;
        }
        String state = PreferenceUtil2.getString(home, "haoping_state", "");
        if (!"".equals(state) && !"WAIT".equals(state)) {
            return;
        }
        if (new Userpaper_Dao().getUserPaperByAccomplish().size() >= 3) {
            home.startActivity(new Intent(home, OlqbankDialogActivity.class));
        }
    }
}
