package com.evdanix.integral.entity;

/** Whether a WeChat account is free to bind (state 0), else the account it is bound to. */
public class CheckBindWxEntity {

    private int state;
    private String phone;
    private String nickName;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
