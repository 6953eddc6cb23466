/*
 * Binds each navigation entry: it sets the entry's name, then compares the entry's skuId with the
 * current one read through SkuHelper. A match gets the main colour and the selectedUrl icon, and
 * anything else gets the white colour and the coverUrl icon. Both icons are loaded by Glide from
 * the address UrlUtils.getFileUrl builds.
 */
package com.evdanix.qbankapp.appqbank.adapters

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.frame.SkuHelper
import com.evdanix.qbank.utils.AppContextHolder
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.bean.BigMainBean
import com.evdanix.tool_core.utils.UrlUtils

class AQbankNavigationAdapter : BaseQuickAdapter<BigMainBean?, BaseViewHolder>(R.layout.aqbank_navigation_sku_item) {

    override fun convert(helper: BaseViewHolder, item: BigMainBean?) {
        helper.setText(R.id.aqbank_navigation_iv_sku_name, item?.skuName)
        val skuICon = helper.getView<ImageView>(R.id.aqbank_navigation_iv_sku_icon)
        val currentSkuId = SkuHelper.getSkuId(AppContextHolder.getContext()).toInt()
        // The current id is read again for every bound row, so highlights change only when rows
        // are rebound. A null item falls to the else branch and passes null to getFileUrl.
        if (item != null && currentSkuId == item.skuId) {
            helper.setTextColor(R.id.aqbank_navigation_iv_sku_name, mContext.resources.getColor(R.color.aqbank_color_main))
            Glide.with(AppContextHolder.getContext())
                    .load(UrlUtils.getFileUrl(item.selectedUrl))
                    .into(skuICon)
        } else {
            helper.setTextColor(R.id.aqbank_navigation_iv_sku_name, mContext.resources.getColor(R.color.aqbank_c_ffffff))
            Glide.with(AppContextHolder.getContext())
                    .load(UrlUtils.getFileUrl(item?.coverUrl))
                    .into(skuICon)
        }

    }
}
