/*
 * Binds each flash-sale article to a row inflated from the goods layout, showing its title and
 * both prices with a yuan sign. A null list shows no rows.
 */
package com.android.duia.flash.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.flash.model.FlashGoodsBean
import com.evdanix.flash.R

/** The goods of a flash sale: title, sale price and original price. */
class SSXFlashGoodsAdapter(private val goods: List<FlashGoodsBean>?) :
    RecyclerView.Adapter<SSXFlashGoodsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ssx_item_flash_goods, parent, false))

    override fun getItemCount() = goods?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItemCount returns 0 for a null list, so binding only runs when goods is non-null and
        // position is in range.
        val item = goods!![position]
        holder.itemView.findViewById<TextView>(R.id.ssx_flash_goods_title).text = item.title
        // The Double is appended as Kotlin prints it, so 9.9 shows as ¥9.9 and 10 as ¥10.0.
        holder.itemView.findViewById<TextView>(R.id.ssx_flash_goods_price).text = "¥" + item.flashPrice
        holder.itemView.findViewById<TextView>(R.id.ssx_flash_goods_cost).text = "¥" + item.price
    }
}
