/*
 * Holds the activity that getActivityByNow returns for a sku, with a getter and a setter for each
 * field.
 */
package com.evdanix.integral.entity;

/** The points activity running now or next: its type (1 limit buy, 2 red envelope), state and start. */
public class IntegralExecuteByNowEntity {

    /**
     * activityType is a String, so its type codes must be compared as strings, as in
     * "2".equals(getActivityType()), not with ==. activityState is an int and executeTime a long.
     */
    private String activityType;
    private long activityId;
    private String activityPicUrl;
    private int activityState;
    private long executeTime;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }
}
