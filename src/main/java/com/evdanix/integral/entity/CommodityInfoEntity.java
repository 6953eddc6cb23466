/*
 * Holds one points-shop commodity as read-only fields; actId is the only one that can be set after
 * the object is filled.
 */
package com.evdanix.integral.entity;

/** A points-shop commodity: type 1 courseware, 2 a course, 3 a course voucher. */
public class CommodityInfoEntity {
    private long id;
    private String name;
    private int type;
    private int skuId;
    private String skuNames;
    private String picUrl;
    private String commodityUrl;
    /**
     * actId is a String, while id is a long and skuId an int. An unset text field reads as null.
     */
    private String actId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSkuNames() {
        return skuNames;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
