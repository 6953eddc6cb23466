/*
 * Holds one open class as plain data. Each field is read and written only through its getter and
 * setter, with no checks or conversion, so values stay as the filling code gave them. Unset
 * numbers read as 0 and unset strings as null. For states and state that 0 is the "not started"
 * and "not subscribed" value, so an entity that was never filled looks like an unstarted,
 * unsubscribed class.
 */
package com.evdanix.tool_core.entity;

/**
 * An open (free live) class: its times (startDate the day's start in ms, startTime "HH:mm"), its play state (states: 0 not started, 1 living, 2 a
 * recording) and whether the user subscribed to it (state: 1 subscribed, 0 not).
 */
public class OpenClassesEntity {
    private long id;
    private String title;
    /**
     * The start is split between this day value and the startTime text, so a full start moment
     * needs both.
     */
    private long startDate;
    private String startTime;
    /**
     * Unlike startTime, the end is held as a number.
     */
    private long endTime;
    /**
     * states and state differ by one letter but hold the play state and the subscription state;
     * reading one for the other gives the wrong answer.
     */
    private int states;
    private int state;
    private int subscribeNum;
    private long authorityUserId;
    private String teacherName;
    private long skuId;
    private int operatorCompany;
    /**
     * recordRoomId, ccliveId, ccPlaybackId and liveId are strings, while id and skuId are longs.
     */
    private String recordRoomId;
    private String ccliveId;
    private String ccPlaybackId;
    private String liveId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStates() {
        return states;
    }

    /**
     * Any int is stored; values outside 0 to 2 are not rejected.
     */
    public void setStates(int states) {
        this.states = states;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public long getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(long authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
