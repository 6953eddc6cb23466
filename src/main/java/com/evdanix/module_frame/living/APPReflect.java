package com.evdanix.module_frame.living;

/** Bridge between the player and the class module: who plays the next lesson when one ends. */
public final class APPReflect {
    private static PlayTheNextListener playTheNextListener;

    private APPReflect() {
    }

    public static void setPlayTheNextListener(PlayTheNextListener listener) {
        playTheNextListener = listener;
    }

    public static void releasePlayTheNextListener() {
        playTheNextListener = null;
    }

    /** Plays the next lesson, when a class page has said how. */
    public static void playTheNext() {
        PlayTheNextListener listener = playTheNextListener;
        if (listener != null) {
            listener.playTheNext();
        }
    }
}
