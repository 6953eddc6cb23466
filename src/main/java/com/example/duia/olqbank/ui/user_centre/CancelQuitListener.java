/*
 * Closes the edit screen's quit dialog through its quitPopup field and leaves the user signed in;
 * the activity is kept only for that field.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.view.View;

/** The quit dialog's cancel: the dialog closes. */
class CancelQuitListener implements View.OnClickListener {

    private final OlabankEditInfoActivity activity;

    CancelQuitListener(OlabankEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitPopup.dismiss();
    }
}
