/*
 * Shows a bottom-anchored dialog with an icon, a Chinese and an English title, and a two-column
 * grid of options taken from a PopWindowBean. Tapping an option reports its position to the
 * ItemClickCallback and dismisses the dialog. onCreateDialog inflates the layout, has bindViews
 * fill the header and apply colours read through ParamConfigReader, then has setupRecyclerView
 * build the grid. The bean is shared state: onSaveInstanceState writes it as JSON and onCreate
 * reads it back, so a fragment recreated through the no-argument constructor regains its data but
 * not its listener. onStart then dims the background and lifts the window off the bottom edge.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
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
import com.evdanix.guide.bean.GuideInfoBean.GuidePopOptionBean
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.AppContextHolder
import com.evdanix.guide.utils.ImageUriHelper
import com.evdanix.guide.utils.ParamConfigReader
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * sku选择弹窗
 */
class PopWindowStyleSku<T : ItemTextInterface>(private var bean: PopWindowBean<T>?, val listener: ItemClickCallback?) :
    DialogFragment() {

     /**
      * Recreation goes through this constructor, so both bean and listener start as null; only
      * bean is restored later, from saved state.
      */
     constructor(): this(null,null)

    private fun bindViews(view: View) {
        // Every bean read uses a safe call, so a null bean passes null on to the image and text
        // setters instead of throwing here.
        view.findViewById<SimpleDraweeView>(R.id.sdv_img).setImageURI(ImageUriHelper.parse(bean?.icon))
        view.findViewById<TextView>(R.id.tv_cn_desc).text = bean?.titleCn
        view.findViewById<TextView>(R.id.tv_en_desc).text = bean?.titleEn
        //设置字体颜色
        try {
            // The colour is read from configuration with "#000" as its default. Any value
            // Color.parseColor rejects throws and is caught below, so the result is black whenever
            // no usable colour is configured.
            view.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(Color.parseColor(ParamConfigReader.read(AppContextHolder.get(),"paramColorCardCn","#000")))
        }catch (e:Exception){
            view.findViewById<TextView>(R.id.tv_cn_desc).setTextColor(Color.parseColor("#000000"))
        }
        try {
            // This is the same fallback for the English title, read from its own key.
            view.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor(ParamConfigReader.read(AppContextHolder.get(),"paramColorCardEn","#000")))
        }catch (e:Exception){
            view.findViewById<TextView>(R.id.tv_en_desc).setTextColor(Color.parseColor("#000000"))
        }

        //设置背景颜色
        val gradientDrawable = view.findViewById<LinearLayout>(R.id.sku_layout_background).background as GradientDrawable
        // The cast above requires the layout background to be a GradientDrawable. The 25 dp corner
        // radius is converted to pixels, for example 75 px at density 3.
        gradientDrawable.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        try {
            // White is both the default and the fallback for the card.
            gradientDrawable.setColor(Color.parseColor(ParamConfigReader.read(AppContextHolder.get(),"paramColorCardBackground","#ffffff")))
        }catch (e:Exception){
            gradientDrawable.setColor(Color.parseColor("#ffffff"))
        }
        // This is the same LinearLayout whose background was just edited, and the drawable is
        // assigned back to it.
        val sdvBackground: LinearLayout = view.findViewById(R.id.sku_layout_background)
        sdvBackground.background = gradientDrawable
    }


    /**
     * This must run after the view is inflated. When bean or its datas is null, no adapter is
     * created and the grid stays empty.
     */
    private fun setupRecyclerView(view: View) {
        val rv: RecyclerView = view.findViewById(R.id.rv_category)
        val spanCount = 2
        val layoutManager = GridLayoutManager(
            context,
            spanCount,
            RecyclerView.VERTICAL,
            false
        )
        rv.layoutManager = layoutManager
        // The decoration gets the same span count so that its left and right padding matches the
        // two columns.
        rv.addItemDecoration(SpacingItemDecoration(spanCount))
        val adapter = bean?.datas?.let { Style1Adapter(it) }
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Only the tapped position is passed on, so the caller maps it to its own data.
                // With no listener, as after recreation, the tap only closes the dialog.
                listener?.onItemClick(position)
                dismiss()
            }

        })
        rv.adapter = adapter
    }

    /**
     * With two spans, even adapter positions in the left column get 10 dp on the right and odd
     * ones get 10 dp on the left, giving a 20 dp gutter. Any other span count pads both sides by
     * 10 dp. Every cell gets 20 dp below.
     */
    class SpacingItemDecoration(private val spanCount: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (spanCount == 2) {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    //偶数为左边
                    outRect.right = SizeUtils.dp2px(10f)
                } else {
                    //奇数为右边
                    outRect.left = SizeUtils.dp2px(10f)
                }
            } else {
                outRect.right = SizeUtils.dp2px(10f)
                outRect.left = SizeUtils.dp2px(10f)
            }
            outRect.bottom = SizeUtils.dp2px(20f)
        }
    }



     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state exists only when the fragment is recreated; on a first launch the bean from
        // the constructor is kept.
        if (savedInstanceState != null) {
            // Reads back the JSON written by onSaveInstanceState under the same "PopWindowBean"
            // key. T is erased at runtime, so the token names the guide's options.
            val type = object : TypeToken<PopWindowBean<GuidePopOptionBean>>() {
            }.type
            // This runs before onCreateDialog, so bindViews and setupRecyclerView see the restored
            // bean.
            bean = Gson().fromJson(savedInstanceState.getString("PopWindowBean"),type)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The call activity!! throws if the fragment has no activity. Order matters below: the
        // view is filled, then attached with setContentView, and then the grid is built on it.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The view is inflated with no parent, so the window size is set explicitly further down.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_style_sku, null,false)
        bindViews(view)
        dialog.setContentView(view)
        setupRecyclerView(view)
        // Together with the key listener below, this means neither an outside tap nor the back key
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false)

        val window = dialog.window
        window?.setWindowAnimations(R.style.GuidePopAnimStyle)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 拦截返回键
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes both the down and up events of the back key, while other
                // keys go on to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
        val lp: WindowManager.LayoutParams = dialog.window!!.attributes
        lp.gravity = Gravity.BOTTOM
        // The width is the screen width less 30 dp. For example, a 1080 px screen at density 3
        // gives 1080 − 90 = 990 px.
        lp.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f))
        dialog.window!!.attributes = lp
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole bean is stored as JSON under the key that onCreate reads, but the listener is
        // not saved.
        outState.putString("PopWindowBean",Gson().toJson(bean))
    }

    override fun onStart() {
        super.onStart()
        // This runs each time the dialog starts, after onCreateDialog. It dims what is behind to
        // 20%, and with bottom gravity, y raises the window 15 dp above the screen edge.
        val windowParams: WindowManager.LayoutParams = dialog!!.window!!.attributes
        windowParams.dimAmount = 0.2f
        windowParams.y = SizeUtils.dp2px(15f)
        dialog!!.window!!.attributes = windowParams
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
    }

}
