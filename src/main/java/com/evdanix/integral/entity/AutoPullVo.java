package com.evdanix.integral.entity;

/** One line of the scrolling list of people who took part. */
public class AutoPullVo {

    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
