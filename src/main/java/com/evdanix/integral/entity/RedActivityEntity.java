/*
 * Carries the state of one red envelope activity as independent fields, each with a plain getter
 * and setter. Nothing ties the fields together: conversionNum is never compared with packetNum,
 * and conversionStatus accepts any int. The class comment gives a meaning only to the value 1, so
 * readers should test for exactly 1.
 */
package com.evdanix.integral.entity;

/** The red envelope activity: its cover, start, envelopes, the points a ticket costs, the tickets exchanged and whether the user must exchange one first (conversionStatus 1). */
public class RedActivityEntity {

    private long id;
    private String covers;
    /**
     * Stored as a long with no conversion here, so its unit is whatever the sender used.
     */
    private long executeStartTime;
    private int packetNum;
    /**
     * The points one ticket costs, held as an int; zero or a negative value is kept as set.
     */
    private int useIntegralNum;
    private int conversionNum;
    /**
     * Any int is stored unchanged; 1 is the only value the class comment gives a meaning to.
     */
    private int conversionStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public long getExecuteStartTime() {
        return executeStartTime;
    }

    public void setExecuteStartTime(long executeStartTime) {
        this.executeStartTime = executeStartTime;
    }

    public int getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public int getUseIntegralNum() {
        return useIntegralNum;
    }

    public void setUseIntegralNum(int useIntegralNum) {
        this.useIntegralNum = useIntegralNum;
    }

    public int getConversionNum() {
        return conversionNum;
    }

    public void setConversionNum(int conversionNum) {
        this.conversionNum = conversionNum;
    }

    public int getConversionStatus() {
        return conversionStatus;
    }

    public void setConversionStatus(int conversionStatus) {
        this.conversionStatus = conversionStatus;
    }
}
