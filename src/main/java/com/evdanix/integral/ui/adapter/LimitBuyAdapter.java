/*
 * Limit-buy rows in the intg_item_limit_buy layout, reading each offer's name, picture path and
 * points straight from the entity; the shared adapter does the binding and handles clicks.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.mvp.contract.ExchangeItemClickListener;

/** The limit-buy offers, side by side. */
public class LimitBuyAdapter extends ExchangeListAdapter<IntegralBuyExecuteEntity> {

    public LimitBuyAdapter(Context context, ExchangeItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int layoutId() {
        return R.layout.intg_item_limit_buy;
    }

    @Override
    protected String name(IntegralBuyExecuteEntity item) {
        return item.getName();
    }

    @Override
    protected String picUrl(IntegralBuyExecuteEntity item) {
        return item.getPicUrl();
    }

    @Override
    protected int integral(IntegralBuyExecuteEntity item) {
        return item.getIntegral();
    }
}
