package com.evdanix.integral.mvp.contract;

/** A click on an offer of the points shop: its position and its entity. */
public interface ExchangeItemClickListener {

    void onItemClick(int position, Object obj);
}
