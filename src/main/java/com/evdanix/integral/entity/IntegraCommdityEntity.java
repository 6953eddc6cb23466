/*
 * Holds the result of a commodity exchange, with a getter and a setter for each field.
 */
package com.evdanix.integral.entity;

/** The outcome of exchanging points for a commodity. */
public class IntegraCommdityEntity {

    /**
     * RedeemDialog hands this id to RedeemSuccessDialog as shareChangeId.
     */
    private long id;
    private long commodityId;
    private int integral;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
