package com.example.duia.olqbank.ui.user_centre;

/** The about screen's helper; it keeps the screen it serves. */
class AboutHelper {

    private final OlqbankAboutActivity activity;

    AboutHelper(OlqbankAboutActivity activity) {
        this.activity = activity;
    }
}
