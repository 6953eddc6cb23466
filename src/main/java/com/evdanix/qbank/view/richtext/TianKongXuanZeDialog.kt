/*
 * Shows a fixed-size dialog that lists fill-in options in a RecyclerView and highlights the
 * options the user has already chosen. The adapter is created lazily from the constructor lists,
 * which are both asserted non-null, and onCreate attaches that same adapter instance to the list.
 * Calling setOnItemClickListener creates the adapter early, so the listener can be set before the
 * dialog is shown.
 */
package com.evdanix.qbank.view.richtext

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity

class TianKongXuanZeDialog(context: Context?, private val mOptions: List<TitleEntity.OptionEntity>?, private val mUserAnswers: List<String>?) : AlertDialog(context) {

    lateinit var recyclerView: RecyclerView

    /**
     * Throws on first access if either constructor list is null.
     */
    val optionRecyclerViewAdapter: OptionRecyclerViewAdapter by lazy { OptionRecyclerViewAdapter(this.mOptions!!, this.mUserAnswers!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.nqbank_tian_kong_xuan_ze_dialog)
        initViews()
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.qbank_rv_tian_kong_xuan_ze)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = optionRecyclerViewAdapter

        // Runs after setContentView; the window gets a rounded background and a size of 310x268
        // dp.
        val dialogWindow = this.window!!
        val lp: WindowManager.LayoutParams
        //设置背景
        dialogWindow.setBackgroundDrawableResource(R.drawable.nqbank_shape_tiankong_dialog_background)
        lp = dialogWindow.attributes

        lp.width = SizeUtils.dp2px(310f)
        lp.height = SizeUtils.dp2px(268f)
        dialogWindow.attributes = lp // 设置生效

    }

    fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        // This reaches the lazy adapter, so it works whether or not onCreate has run yet.
        optionRecyclerViewAdapter.onItemClickListener = listener
    }

    inner class OptionRecyclerViewAdapter(options: List<TitleEntity.OptionEntity>, private val userAnswers: List<String>) : BaseQuickAdapter<TitleEntity.OptionEntity, BaseViewHolder>(R.layout.nqbank_item_option, options) {

        override fun convert(helper: BaseViewHolder, optionEntity: TitleEntity.OptionEntity?) {
            // The row label is sortStr, a dot and then the content, for example "A.apple".
            val optionValue = optionEntity!!.sortStr + "." + optionEntity.optionContent


            var color = mContext.resources.getColor(R.color.nqbank_daynight_group15)
            // A match is made on optionContent, not on sortStr; any matching answer switches the
            // row to the group24 colour.
            for (userAnswer in userAnswers) {
                if (userAnswer == optionEntity.optionContent) {
                    color = mContext.resources.getColor(R.color.nqbank_daynight_group24)
                    break
                }
            }

            helper.setText(R.id.qbank_item_option_tv, optionValue)
                    .setTextColor(R.id.qbank_item_option_tv, color)
        }
    }
}
