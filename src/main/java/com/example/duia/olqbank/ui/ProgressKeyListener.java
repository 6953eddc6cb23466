/*
 * Intercepts the back key on the progress dialog, closes the dialog through the screen's own
 * dismiss method and consumes the key.
 */
package com.example.duia.olqbank.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the screen's progress dialog when back is pressed on it.
 */
public class ProgressKeyListener implements DialogInterface.OnKeyListener {

    private final BaseActivity activity;

    public ProgressKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key's release acts, so one press dismisses once rather than on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissProgressDialog();
            return true;
        }
        // Other keys return false so the dialog handles them as usual.
        return false;
    }
}
