package com.evdanix.integral.entity;

/** One change of the wallet: type 1 income, -1 a cash draw with its status (1 done, 0 in process, -1 failed), its money, remark and time. */
public class WalletChangeRecordVo {

    private long id;
    private int type;
    private int status;
    private String money;
    private String remark;
    private long changeTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
