package com.evdanix.module_frame.living;

/** Asked by the player, through APPReflect, to play the lesson after the one just played. */
public interface PlayTheNextListener {
    void playTheNext();
}
