package com.evdanix.integral.entity;

import com.evdanix.module_frame.integral.IntegralVipSkuEntity;

/** VIP rights of a sku that points buy: the exported IntegralVipSkuEntity under the name the points code uses. */
public class IntegraVipSkuEntity extends IntegralVipSkuEntity {
}
