package com.evdanix.module_frame.integral;

/**
 * The points shop's VIP offer of a SKU as the shell sees it: the points module copies its own
 * entity into this one by JSON. The shell only tells whether there is one.
 */
public class IntegralVipSkuEntity {
}
