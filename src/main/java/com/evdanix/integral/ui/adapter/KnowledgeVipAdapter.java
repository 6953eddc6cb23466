/*
 * Knowledge, discount and VIP rows in the intg_item_knowledge_vip layout, reading each offer's
 * name, picture path and points straight from the entity; the shared adapter does the binding and
 * handles clicks.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.IntegralKnowledgeVip;
import com.evdanix.integral.mvp.contract.ExchangeItemClickListener;

/** The knowledge, discount and VIP offers, side by side. */
public class KnowledgeVipAdapter extends ExchangeListAdapter<IntegralKnowledgeVip> {

    public KnowledgeVipAdapter(Context context, ExchangeItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int layoutId() {
        return R.layout.intg_item_knowledge_vip;
    }

    @Override
    protected String name(IntegralKnowledgeVip item) {
        return item.getName();
    }

    @Override
    protected String picUrl(IntegralKnowledgeVip item) {
        return item.getPicUrl();
    }

    @Override
    protected int integral(IntegralKnowledgeVip item) {
        return item.getIntegral();
    }
}
