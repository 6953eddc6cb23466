package com.evdanix.module_frame.integral;

/** The user's wallet balance from the points module. */
public interface IntegralUserBalanceListener {
    void userBalanceInfo(int userId, float balance, int balanceType, float frozenBalance);

    void signErroOrException(IntegralSignStateListener.StateInfo info, String message);
}
