/*
 * Stand-in for the live and recorded video player SDK: nothing can be played here, so it keeps
 * the last request (what kind, and its parameters) and logs it.
 */
package player;

import android.os.Bundle;
import android.util.Log;

public final class LivingPlayer {

    private static String lastKind;
    private static Bundle lastParams;

    private LivingPlayer() {
    }

    public static synchronized void play(String kind, Bundle params) {
        lastKind = kind;
        lastParams = params;
        Log.i("LivingPlayer", "play " + kind + " " + params);
    }

    public static synchronized String getLastKind() {
        return lastKind;
    }

    public static synchronized Bundle getLastParams() {
        return lastParams;
    }
}
