package com.evdanix.integral.entity;

/** The outcome of robbing an envelope: status 0 or 1 got money, 2 none left, 3 not started, 4 already robbed; and the money. */
public class RobEntity {

    private int robRedPackageStatus;
    private double money;

    public int getRobRedPackageStatus() {
        return robRedPackageStatus;
    }

    public void setRobRedPackageStatus(int robRedPackageStatus) {
        this.robRedPackageStatus = robRedPackageStatus;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
