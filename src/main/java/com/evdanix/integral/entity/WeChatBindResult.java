package com.evdanix.integral.entity;

/** The outcome of binding a WeChat account for cash draws. */
public class WeChatBindResult {

    private int bind;

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }
}
