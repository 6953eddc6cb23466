package com.evdanix.tool_core.net;

/** The servers' answer envelope: state 0 is success, resInfo the data, stateInfo the message. */
public class BaseModel {
    private int state;
    private String stateInfo;
    private Object resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public Object getResInfo() {
        return resInfo;
    }

    public void setResInfo(Object resInfo) {
        this.resInfo = resInfo;
    }
}
