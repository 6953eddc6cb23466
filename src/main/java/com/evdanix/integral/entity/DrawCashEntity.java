package com.evdanix.integral.entity;

/** The server's answer to a cash draw: 0 go on with a code sent to mobile (with sign), else why not. */
public class DrawCashEntity {

    private int code;
    private String mobile;
    private String sign;

    public int getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSign() {
        return sign;
    }
}
