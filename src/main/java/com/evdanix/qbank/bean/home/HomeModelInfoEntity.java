package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/** A module of the home page (chapters, specials, points, mock exams, ...) by its code; isDefault 1 fills the home frame, isVip 2 is for VIP members only. */
public class HomeModelInfoEntity implements Serializable, com.gridviewpager.GridViewPager.Item {

    private long id;
    private int code;
    private String name;
    private String icon;
    private int isDefault;
    private int isVip;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

}
