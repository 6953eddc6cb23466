package com.evdanix.integral.entity;

/** The outcome of exchanging points for a ticket. */
public class ConversionEntity {

    private long id;
    private int integral;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
