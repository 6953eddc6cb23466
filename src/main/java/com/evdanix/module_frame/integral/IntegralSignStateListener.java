package com.evdanix.module_frame.integral;

/** The user's sign-in state of the points module. */
public interface IntegralSignStateListener {
    enum StateInfo { ERROR, EXCEPTION, NOT_LOGIN }

    void signInfo(int days, int state, int integral, int extra);

    void signErroOrException(StateInfo info, String message);
}
