/*
 * One entry of the rob records that RobRobRecordEntity lists: who took a share of the envelope and
 * how much, with plain accessors.
 */
package com.evdanix.integral.entity;

/** One user's take of the envelope: avatar, nickname and money. */
public class RobRecordInfoVo {

    private String userAvatar;
    private String userNickname;
    /**
     * Held as a double, so an amount such as 0.1 is not stored exactly; format it before showing
     * it.
     */
    private double money;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
