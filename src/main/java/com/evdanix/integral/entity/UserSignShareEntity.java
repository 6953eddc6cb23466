/*
 * Holds the data of today's sign-in card. SignCardHelper keeps one through initSignShareData and
 * gives it to DailySignCardView.initView to fill the card view; showDailySignCard does the same
 * with a newly received one. Every field has a plain getter and setter with no checks.
 */
package com.evdanix.integral.entity;

/** Today's sign-in card: the saying, date, streak, points and image. */
public class UserSignShareEntity {

    private String signExplain;
    /**
     * A long passed through unchanged, with its unit set by the sender.
     */
    private long nowDate;
    private int userSignSum;
    /**
     * This is the card's points figure, kept apart from userSignSum; both are ints with no bounds
     * checked.
     */
    private int userSignIntegralSum;
    private int userActionForce;
    private String signImgUrl;
    private int shareStatus;

    public String getSignExplain() {
        return signExplain;
    }

    public void setSignExplain(String signExplain) {
        this.signExplain = signExplain;
    }

    public long getNowDate() {
        return nowDate;
    }

    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    public int getUserSignSum() {
        return userSignSum;
    }

    public void setUserSignSum(int userSignSum) {
        this.userSignSum = userSignSum;
    }

    public int getUserSignIntegralSum() {
        return userSignIntegralSum;
    }

    public void setUserSignIntegralSum(int userSignIntegralSum) {
        this.userSignIntegralSum = userSignIntegralSum;
    }

    public int getUserActionForce() {
        return userActionForce;
    }

    public void setUserActionForce(int userActionForce) {
        this.userActionForce = userActionForce;
    }

    public String getSignImgUrl() {
        return signImgUrl;
    }

    public void setSignImgUrl(String signImgUrl) {
        this.signImgUrl = signImgUrl;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
}
