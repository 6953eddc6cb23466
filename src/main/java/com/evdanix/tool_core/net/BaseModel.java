package com.evdanix.tool_core.net;

/**
 * The envelope of every reply of the app's servers: state 0 means success and resInfo holds the
 * data; any other state is a refusal, explained by stateInfo.
 */
public class BaseModel<T> {

    private int state;
    private String stateInfo;
    private T resInfo;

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

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
