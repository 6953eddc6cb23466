package com.evdanix.module_frame.integral;

/** The user's daily sign-in state, from the points module. */
public interface IntegralSignStateListener {

    /** Why the state could not be had: a failed request, or a reply that refused it. */
    enum StateInfo {
        error,
        excepion
    }

    /**
     * @param days     days signed in a row
     * @param state    today's sign-in state (1 and 2: signed)
     * @param integral the user's points
     * @param extra    what the points module adds (sign-ins left)
     */
    void signInfo(int days, int state, int integral, int extra);

    void signErroOrException(StateInfo info, String message);
}
