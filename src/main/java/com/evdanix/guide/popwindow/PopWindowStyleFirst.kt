/*
 * Shows a bottom-anchored guide card dialog with a picture, Chinese and English titles, and a
 * one-column list of items taken from a PopWindowBean. onCreateDialog inflates the layout, fills
 * the header through bindViews and then builds the list in setupList. onStart later sets the dim
 * level and bottom offset on the shown window. Tapping a list row reports its position to listener
 * and dismisses the dialog. The bean is saved as Gson JSON and read back in onCreate, so it is
 * present again before onCreateDialog runs after recreation.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.guide.R
import com.evdanix.guide.adapter.Style1Adapter
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.AppContextHolder
import com.evdanix.guide.utils.ImageUriHelper
import com.evdanix.guide.utils.ParamConfigReader
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

/**
 * <p>
 * 新手引导界面 样式一
 */
class PopWindowStyleFirst<T : ItemTextInterface>(private var bean: PopWindowBean<T>? = null, val listener: ItemClickCallback? = null) : DialogFragment() {

    /**
     * 绑定控件内容
     */
    private fun bindViews(view: View) {
        // Header values come from bean; with a null bean the image gets whatever ImageUriHelper
        // returns for a null icon, and both titles are set to null text.
        val simpleDraweeView: SimpleDraweeView = view.findViewById(R.id.sdv_img)
        val icon = bean?.icon
        val url = ImageUriHelper.getPicUrl(icon)
        simpleDraweeView.setImageURI(url)
        val textView: TextView = view.findViewById(R.id.tv_cn_desc)
        textView.text = bean?.titleCn
        val textViewEn: TextView = view.findViewById(R.id.tv_en_desc)
        textViewEn.text = bean?.titleEn

        // Both title colours come from the app parameter config; if a configured string cannot be
        // parsed by Color.parseColor, the catch falls back to opaque black.
        try {
            view.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(Color.parseColor(ParamConfigReader.getString(AppContextHolder.getContext(), "paramColorCardCn", "#000")))
        } catch (e: Exception) {
            view.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(Color.parseColor("#000000"))
        }
        try {
            view.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor(ParamConfigReader.getString(AppContextHolder.getContext(), "paramColorCardEn", "#000")))
        } catch (e: Exception) {
            view.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor("#000000"))
        }
        //背景颜色值
        val linearLayout: LinearLayout = view.findViewById(R.id.sku_layout_background)
        // The layout's background must be a GradientDrawable or this cast throws; it is changed in
        // place, so the radius and colour set below apply to the drawable the layout already
        // shows.
        val drawable = (linearLayout.background as GradientDrawable)
        //背景圆角
        drawable.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        // A background colour that cannot be parsed falls back to white.
        try {
            drawable.setColor(Color.parseColor(ParamConfigReader.getString(AppContextHolder.getContext(), "paramColorCardBackground", "#ffffff")))
        } catch (e: Exception) {
            drawable.setColor(Color.parseColor("#ffffff"))
        }

        val view: LinearLayout = view.findViewById(R.id.sku_layout_background)
        view.background = drawable
    }

    /**
     * Builds the item list on the inflated dialog view. A GridLayoutManager with span count 1 lays
     * the rows out as a single vertical column. When bean or its datas is null, no adapter is
     * created, so the RecyclerView is given a null adapter and shows nothing.
     */
    fun setupList(view: View) {
        val recyclerView: RecyclerView = view.findViewById(R.id.rv_category)
        val layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        val decoration = FirstItemDecoration()
        recyclerView.addItemDecoration(decoration)
        val datas = bean?.datas
        var style1Adapter: Style1Adapter<T>? = null
        if (datas != null) {
            style1Adapter = Style1Adapter(datas)
        }
        style1Adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The tapped row's position is reported first, and then the dialog closes.
                listener?.onItemClick(position)
                dismiss()
            }
        })

        recyclerView.setAdapter(style1Adapter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached to an activity, because activity!! throws otherwise.
        val dialog = Dialog(this.activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_style_sku, null, false)
        bindViews(view)
        dialog.setContentView(view)
        setupList(view)
        // Touches outside the card do not close it; key events go to FirstKeyListener.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (window != null) {
            window.setWindowAnimations(R.style.GuidePopAnimStyle)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setOnKeyListener(FirstKeyListener())
        val window1 = dialog.window
        val attributes = window1!!.attributes
        attributes.gravity = Gravity.BOTTOM
        // The width leaves 30 dp in total; for example, on a 1080 px screen at density 3, 30 dp is
        // 90 px, giving a 990 px wide window.
        attributes.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        window1.attributes = attributes
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Gson needs the type token to rebuild the generic PopWindowBean<T>, because T is
            // erased at runtime; if the key is missing, the null string makes fromJson return
            // null, so bean stays null.
            val aTypeToken = FirstTypeToken().type
            val stringBean = savedInstanceState.getString("PopWindowBean")
            bean = Gson().fromJson(stringBean, aTypeToken)
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only bean is written to the state; listener is not part of it.
        val json = Gson().toJson(bean)
        outState.putString("PopWindowBean", json)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        val window = dialog!!.window
        val attributes = window!!.attributes
        // This runs every time the fragment starts, after the dialog exists. A dim of 0.2 lightly
        // darkens what is behind, and with bottom gravity, y lifts the window 15 dp above the
        // bottom edge.
        attributes.dimAmount = 0.2f
        attributes.y = SizeUtils.dp2px(15f)
        window.attributes = attributes
        window.setGravity(Gravity.BOTTOM)
    }
}
