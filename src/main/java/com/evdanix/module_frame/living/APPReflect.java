package com.evdanix.module_frame.living;

/** Bridge between the player and the class module: who plays the next lesson when one ends. */
public final class APPReflect {
    private static PlayTheNextListener playTheNextListener;
    private static ReadyTheNextDataListener readyTheNextDataListener;

    /** Whether the next lesson's data came. */
    public enum TheNextDataState { SUCCESS, ERROR }

    private APPReflect() {
    }

    public static void setPlayTheNextListener(PlayTheNextListener listener) {
        playTheNextListener = listener;
    }

    public static void releasePlayTheNextListener() {
        playTheNextListener = null;
    }

    /** Who waits for the next lesson's data (the player). */
    public static void setReadyTheNextDataListener(ReadyTheNextDataListener listener) {
        readyTheNextDataListener = listener;
    }

    /** Hands the next lesson's data, or its failure, to the player that waits for it. */
    public static void readyTheNextData(APPLivingVodBean bean, TheNextDataState state) {
        ReadyTheNextDataListener listener = readyTheNextDataListener;
        if (listener != null) {
            listener.theNextData(bean, state);
        }
    }

    /** Plays the next lesson, when a class page has said how. */
    public static void playTheNext() {
        PlayTheNextListener listener = playTheNextListener;
        if (listener != null) {
            listener.playTheNext();
        }
    }
}
