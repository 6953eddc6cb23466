/*
 * Holds one limit-buy offer, with a getter and a setter for each field, as one item of the list
 * getBuyList returns for a sku.
 */
package com.evdanix.integral.entity;

/** A limit-buy offer of the points shop. */
public class IntegralBuyExecuteEntity {

    /**
     * A field left unset keeps Java's default: 0 for the numbers and null for the strings.
     * activityId and executeTime are longs, while integral and surplusNum are ints.
     */
    private long activityId;
    private String name;
    private String picUrl;
    private int integral;
    private int surplusNum;
    private long executeTime;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }
}
