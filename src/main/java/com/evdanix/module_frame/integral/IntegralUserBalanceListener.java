package com.evdanix.module_frame.integral;

/** The user's wallet, from the points module; failures come as for the sign-in state. */
public interface IntegralUserBalanceListener {

    void userBalanceInfo(int userId, float balance, int balanceType, float frozenBalance);

    void signErroOrException(IntegralSignStateListener.StateInfo info, String message);
}
