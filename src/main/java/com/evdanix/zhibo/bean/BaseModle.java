package com.evdanix.zhibo.bean;

/** The live server's answer: its state, the state's text and the result. */
public class BaseModle<T> {
    /** The request was done and has a result. */
    public static final int STATE_SUCCESS = 0;
    /** The request was done and has no result. */
    public static final int STATE_SUCCESS_NO_DATA = 1;

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
