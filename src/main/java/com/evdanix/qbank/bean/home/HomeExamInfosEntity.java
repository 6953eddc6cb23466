package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/** An exam date for the countdown: type 1 gives the expected month in ext, otherwise ext holds the days left ("-1" unknown, "-2" hidden). */
public class HomeExamInfosEntity implements Serializable {

    private int type;
    private String ext;
    private boolean isNextYear;
    private String cityName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isNextYear() {
        return isNextYear;
    }

    public void setIsNextYear(boolean isNextYear) {
        this.isNextYear = isNextYear;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
