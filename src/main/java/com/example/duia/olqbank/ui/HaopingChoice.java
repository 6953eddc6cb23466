package com.example.duia.olqbank.ui;

import android.app.Activity;

import com.evdanix.qbankapp.appqbank.R;
import com.example.duia.olqbank.utils.PreferenceUtil2;

/**
 * Keeps what the user answered the rating prompt ("haoping_state") and closes it.
 */
final class HaopingChoice {

    private HaopingChoice() {
    }

    static void answer(Activity activity, String state) {
        PreferenceUtil2.put(activity, "haoping_state", state);
        PreferenceUtil2.put(activity, "is_new_open_app", false);
        activity.finish();
        activity.overridePendingTransition(R.anim.unzoom_in, R.anim.unzoom_out);
    }
}
