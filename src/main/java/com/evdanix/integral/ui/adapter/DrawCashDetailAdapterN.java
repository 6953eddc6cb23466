/*
 * Binds each WalletChangeRecordVo to one wallet detail row. The remark and the formatted change
 * time are always set. Type 1 is money coming in: the state label is hidden and the amount shows
 * as "+ " in the cl_FF8A4D color. Type -1 is a withdrawal: status 1, 0 or -1 shows success,
 * processing or failure text, and the amount shows as "- " in cl_303133.
 */
package com.evdanix.integral.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.integral.R;
import com.evdanix.integral.util.MoneyFormatter;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.tool_core.utils.DateUtils;

/**
 * <pre>
 *     desc  :钱包提现明细
 * </pre>
 */

public class DrawCashDetailAdapterN extends BaseQuickAdapter<WalletChangeRecordVo, BaseViewHolder> {

    public DrawCashDetailAdapterN() {
        // The row layout goes to the base adapter, which inflates it for each view holder.
        super(R.layout.intg_item_cash_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WalletChangeRecordVo item) {
        item.getId();
        TextView tv_draw_state = helper.getView(R.id.tv_draw_state);
        TextView tv_change_cash = helper.getView(R.id.tv_change_cash);
        helper.setText(R.id.tv_cash_why, item.getRemark());
        if (1 == item.getType()) {
            // Row views are reused between items, so every branch sets the label's visibility
            // instead of relying on its last state.
            tv_draw_state.setVisibility(View.GONE);
            // The amount passes through MoneyFormatter before the sign prefix is added.
            tv_change_cash.setText("+ " + MoneyFormatter.format(item.getMoney()));
            tv_change_cash.setTextColor(mContext.getResources().getColor(R.color.cl_FF8A4D));
        } else if (-1 == item.getType()) {
            if (1 == item.getStatus()) {
                tv_draw_state.setVisibility(View.VISIBLE);
                tv_draw_state.setText("提现成功");
            } else if (0 == item.getStatus()) {
                tv_draw_state.setVisibility(View.VISIBLE);
                tv_draw_state.setText("提现处理中");
            }else if (-1== item.getStatus()) {
                tv_draw_state.setVisibility(View.VISIBLE);
                tv_draw_state.setText("提现失败");
            }else{
                // Any status other than 1, 0 or -1 hides the label.
                tv_draw_state.setVisibility(View.GONE);
            }
            tv_change_cash.setText("- " + MoneyFormatter.format(item.getMoney()));
            tv_change_cash.setTextColor(mContext.getResources().getColor(R.color.cl_303133));
        }
        helper.setText(R.id.tv_data, DateUtils.format(item.getChangeTime()));
    }


}
