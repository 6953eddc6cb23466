/*
 * Listener built with an XNActivity and one set of layout params; on each keyboard change it hands
 * both to one of two XNActivity static helpers.
 */
package com.evdanix.xn;

import android.widget.RelativeLayout;

/** Moves XNActivity's message area when the keyboard opens or closes. */
class KeyboardStateListener implements InputMethodLayout.onKeyboardsChangeListener {
    private final XNActivity activity;
    private final RelativeLayout.LayoutParams params;

    KeyboardStateListener(XNActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        if (state == InputMethodLayout.KEYBOARD_STATE_OPEN) {
            XNActivity.access$5500(activity, params);
        } else {
            // Any state other than KEYBOARD_STATE_OPEN goes here, and InputMethodLayout sends only
            // KEYBOARD_STATE_CLOSE besides.
            XNActivity.access$4100(activity, params);
        }
    }
}
