/*
 * Enables the screen's titleBarText only while the edited text contains a non-space character.
 * Only the final text matters, so the two earlier callbacks are empty.
 */
package com.example.administrator.circle_of_friends.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** The send button is enabled while the reply has text. */
class ReplyTextWatcher implements TextWatcher {

    private final OlqbankCircleFriendsActivity screen;

    ReplyTextWatcher(OlqbankCircleFriendsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text, for example "  ", trims to length 0 and disables it.
        screen.titleBarText.setEnabled(s.toString().trim().length() > 0);
    }
}
