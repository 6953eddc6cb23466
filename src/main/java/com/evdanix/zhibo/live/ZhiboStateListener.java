package com.evdanix.zhibo.live;

/** Told when the user's VIP state or the SKU changes, or the lives must be loaded again. */
public interface ZhiboStateListener {
    void onVipStateChanged(boolean isVip);

    void onSkuChanged(int skuId);

    void zhiboUpdata();
}
