/*
 * Binds each RobRecordInfoVo to a row showing who grabbed a red packet. The avatar is loaded with
 * Glide from the service base URL plus the item's avatar path, cropped to a circle, with one
 * drawable for both loading and failure. The nickname is cut to six characters, and the amount
 * gets a "元" suffix.
 */
package com.evdanix.integral.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.integral.R;
import com.evdanix.integral.entity.RobRecordInfoVo;
import com.evdanix.tool_core.helper.ServiceUrlHelper;

public class RobRecordsAdapter extends BaseQuickAdapter<RobRecordInfoVo, BaseViewHolder> {

    public RobRecordsAdapter() {
        super(R.layout.intg_item_red_package_look_other);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RobRecordInfoVo item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        // The avatar path is appended to ServiceUrlHelper's base URL, so items are expected to
        // carry a path relative to it.
        Glide.with(mContext)
                .load(ServiceUrlHelper.getBaseUrl() + item.getUserAvatar())
                .placeholder(R.drawable.intg_qhb_mrt_head3x)
                .error(R.drawable.intg_qhb_mrt_head3x)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_head);
        helper.setText(R.id.tv_nickname, subNickname(item.getUserNickname()));
        helper.setText(R.id.tv_money,item.getMoney()+"元");
    }

    /**
     * Keeps the first six UTF-16 chars: "abcdefgh" becomes "abcdef", while names of six or fewer
     * are returned unchanged.
     */
    private String subNickname(String nickname) {
        if (nickname.length() > 6) {
            return nickname.substring(0, 6);
        }
        return nickname;
    }
}
