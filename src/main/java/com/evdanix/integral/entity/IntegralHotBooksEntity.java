/*
 * A plain holder for one shop textbook's id, name, picture link and points figure. Each field has
 * a getter and a setter, and none of them checks its value, so null strings and any number are
 * kept exactly as given.
 */
package com.evdanix.integral.entity;

/** A hot textbook that points buy. */
public class IntegralHotBooksEntity {

    private long id;
    private String name;
    private String picUrl;
    /**
     * This is an int with no lower bound, so zero or a negative value set here is returned
     * unchanged.
     */
    private int integral;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
