package com.evdanix.module_frame.integral;

/** VIP rights of a sku that can be redeemed in the points shop. */
public class IntegralVipSkuEntity {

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
