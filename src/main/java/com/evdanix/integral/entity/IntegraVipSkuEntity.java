package com.evdanix.integral.entity;

/** VIP rights of a sku that points buy. */
public class IntegraVipSkuEntity {

    private int skuId;
    private int integral;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
