package com.example.duia.olqbank.ui.user_centre;

import android.view.View;

/** The quit dialog's confirm: the user is signed out and the edit screen closes. */
class ConfirmQuitListener implements View.OnClickListener {

    private final OlabankEditInfoActivity activity;

    ConfirmQuitListener(OlabankEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitPopup.dismiss();
        SignedInUser.clear(activity);
        activity.finish();
    }
}
