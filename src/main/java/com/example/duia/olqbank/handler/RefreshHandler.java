package com.example.duia.olqbank.handler;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main thread, for work a screen puts off. */
public class RefreshHandler extends Handler {

    public RefreshHandler() {
        super(Looper.getMainLooper());
    }
}
