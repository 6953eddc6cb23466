package com.evdanix.integral.entity;

/** The user's wallet: whether cash can be drawn (status 1), why not (reason 1: a breach), the balance and the least amount to draw. */
public class UserWalletEntity {

    private int status;
    private float money;
    private int reason;
    private float maxMoney;

    public int getStatus() {
        return status;
    }

    public float getMoney() {
        return money;
    }

    public int getReason() {
        return reason;
    }

    public float getMaxMoney() {
        return maxMoney;
    }
}
