/*
 * Shows a bottom-anchored guide dialog with a picture, two titles and a horizontal row of
 * picture-and-text items built from PopWindowBean data. bindViews fills the header and calls
 * addItem once per data entry. Each item gets an equal share of the row width, records its
 * animator in animators, and schedules that animator to start after a staggered delay. Tapping an
 * item passes its index to listener and dismisses the dialog. llcontainer must be assigned in
 * bindViews before addItem reads it, and the bean survives recreation as Gson JSON in the saved
 * state.
 */
package com.evdanix.guide.popwindow

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.guide.R
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.AppContextHolder
import com.evdanix.guide.utils.ImageUriHelper
import com.evdanix.guide.utils.ParamConfigReader
import com.evdanix.guide.view.ImgAndTextGroupView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import kotlin.properties.Delegates

/**
 * <p>
 * 新手引导界面
 */
class PopWindowStyleProfession<T : ItemTextInterface>(private var bean: PopWindowBean<T>? = null, val listener: ItemClickCallback? = null) : DialogFragment() {

    /**
     * Holds the animators in the order the items were added; an animator's position in this list
     * sets its start delay.
     */
    val animators = mutableListOf<ObjectAnimator>()

    /**
     * Assigned from the inflated layout in bindViews; reading it before that throws
     * IllegalStateException because of Delegates.notNull.
     */
    var llcontainer: LinearLayout by Delegates.notNull()

    /**
     * 绑定控件内容
     */
    private fun bindViews(view: View) {
        val simpleDraweeView: SimpleDraweeView = view.findViewById(R.id.sdv_img)
        val icon = bean?.icon
        val url = ImageUriHelper.getPicUrl(icon)
        simpleDraweeView.setImageURI(url)
        val textView: TextView = view.findViewById(R.id.tv_cn_desc)
        textView.text = bean?.titleCn
        val textViewEn: TextView = view.findViewById(R.id.tv_en_desc)
        textViewEn.text = bean?.titleEn
        // Title colours come from the parameter config; any string that Color.parseColor rejects
        // falls back to opaque black.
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
        val linearLayout: LinearLayout = view.findViewById(R.id.profess_layout_background)
        // The background must be a GradientDrawable or this cast throws; the rounded corners and
        // the colour (white if the configured value cannot be parsed) are applied to it in place.
        val drawable = (linearLayout.background as GradientDrawable)
        //背景圆角
        drawable.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        try {
            drawable.setColor(Color.parseColor(ParamConfigReader.getString(AppContextHolder.getContext(), "paramColorCardBackground", "#ffffff")))
        } catch (e: Exception) {
            drawable.setColor(Color.parseColor("#ffffff"))
        }

        val backgroundLayout: LinearLayout = view.findViewById(R.id.profess_layout_background)
        backgroundLayout.background = drawable
        llcontainer = view.findViewById(R.id.ll_container)
        val datas = bean?.datas

        // Items are added in data order, so index i is the value reported on click and, while
        // context is present, also the item's place in animators.
        if (datas != null) {
            val size = datas.size
            for (i in 0 until size) {
                val picUrl = ImageUriHelper.getPicUrl(datas[i].url)
                addItem(picUrl, datas[i].text, i)
            }
        }
    }

    /**
     * Builds one ImgAndTextGroupView with width 0 and weight 1, so all items split the container
     * width equally; for example, four items each take a quarter. If context is null, nothing is
     * added and animator stays null.
     */
    fun addItem(url: String, title: String, index: Int) {
        var animator: ObjectAnimator? = null
        context?.let {
            val imgAndTextGroupView = ImgAndTextGroupView(it, url, title)
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            imgAndTextGroupView.layoutParams = lp
            llcontainer.addView(imgAndTextGroupView)
            animators.add(imgAndTextGroupView.objectAnimator)
            animator = imgAndTextGroupView.objectAnimator

            imgAndTextGroupView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onItemClick(index)
                    dismiss()
                }
            })
        }
        // The start uses two delays: after 300 ms the animator's index i in animators is looked
        // up, and it then starts i*100 ms later, so item 0 starts about 300 ms after being added
        // and item 2 about 500 ms. A null animator is not in the list, so indexOf returns -1 and
        // nothing starts.
        Handler().postDelayed(Runnable {
            val i = animators.indexOf(animator)
            if (i >= 0) {
                Handler().postDelayed(Runnable {
                    animators[i].start()
                }, i * 100L)
            }
        }, 300)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached, because activity!! throws otherwise; here the content
        // view is set before bindViews fills it.
        val dialog = Dialog(this.activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_style_profession, null, false)

        dialog.setContentView(view)

        bindViews(view)

        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (window != null) {
            window.setWindowAnimations(R.style.GuidePopAnimStyle)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Outside touches are ignored, and key events go to ProfessionKeyListener.
        dialog.setOnKeyListener(ProfessionKeyListener())
        val window1 = dialog.window
        val attributes = window1!!.attributes
        attributes.gravity = Gravity.BOTTOM
        // The window is the screen width minus 30 dp; for example, 1080 px at density 3 gives 990
        // px.
        attributes.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        window1.attributes = attributes
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The type token lets Gson rebuild the generic PopWindowBean<T>; if the key is
            // missing, fromJson gets null and bean stays null.
            val aTypeToken = ProfessionTypeToken()
            val stringBean = savedInstanceState.getString("PopWindowBean")
            bean = Gson().fromJson(stringBean, aTypeToken.type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only bean is saved; listener and the item views are not.
        val json = Gson().toJson(bean)
        outState.putString("PopWindowBean", json)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        val window = dialog!!.window
        val attributes = window!!.attributes
        // This runs each time the fragment starts: it applies a light 0.2 dim and, with bottom
        // gravity, raises the window 15 dp off the bottom edge.
        attributes.dimAmount = 0.2f
        attributes.y = SizeUtils.dp2px(15f)
        window.attributes = attributes
        window.setGravity(Gravity.BOTTOM)
    }
}
