/*
 * Shows one string per cell of a BaseQuickAdapter list, set into the tv_ticket_num view of the
 * intg_item_ticket_num layout, with no other binding.
 */
package com.evdanix.integral.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.integral.R;

/** The digits of the tickets exchanged, one a cell. */
public class ChangeTicketNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChangeTicketNumAdapter() {
        super(R.layout.intg_item_ticket_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ticket_num, item);
    }
}
