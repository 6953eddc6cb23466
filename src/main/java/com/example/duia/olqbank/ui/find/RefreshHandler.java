package com.example.duia.olqbank.ui.find;

import android.os.Handler;
import android.os.Looper;

/** The my-questions screen's handler on the main thread. */
public class RefreshHandler extends Handler {

    public RefreshHandler(OlqbankMyQuesActivity activity) {
        super(Looper.getMainLooper());
    }
}
