/*
 * A FrameLayout that inflates an image-and-title item into itself and fills it through setData.
 * setData sets the title and the image URL, hides the view and builds a slide-in animator through
 * animateIn. It then gives the image container a rounded background whose colour changes while
 * pressed, with both colours read through ParamConfigReader. The animator is kept in
 * objectAnimator, and its start callback is what makes the view visible again.
 */
package com.evdanix.guide.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.guide.R
import com.evdanix.guide.utils.AppContextHolder
import com.evdanix.guide.utils.ParamConfigReader
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.properties.Delegates

/**
 * 图文组合
 */
class ImgAndTextGroupView (context: Context, attributeSet: AttributeSet?) : FrameLayout(context,attributeSet) {

    /**
     * With attachToRoot true, inflate returns the parent passed in, so rootview is this view
     * itself and the layout becomes its child. Inflation happens on first access.
     */
    val rootview: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_img_text,this,true)
    }

    /**
     * Reading this before animateIn has assigned it throws IllegalStateException.
     */
    var objectAnimator by Delegates.notNull<ObjectAnimator>()


    /**
     * This constructor builds the view without attributes and fills it at once.
     */
    constructor(context: Context, img:String, title:String):this(context,null){
        setData(img,title)
    }

    /**
     * The first lookup below triggers the lazy inflation. Each call builds new background
     * drawables.
     */
    fun setData(url:String,title:String){

        val textView: TextView = rootview.findViewById(R.id.text_university)
        textView.text=title

        rootview.findViewById<SimpleDraweeView>(R.id.image_university).setImageURI(url)
        // Since rootview is this view, the whole view stays hidden until the animator's start
        // callback shows it.
        rootview.visibility = INVISIBLE
        animateIn()

        /**
         * 创建一个状态列表
         */
        val stateListDrawable = StateListDrawable()

        val norma = GradientDrawable()
        val press = GradientDrawable()

        try {
            // This is the normal-state colour, with "#000" as the default. Any value
            // Color.parseColor rejects falls back to black.
            norma.setColor(Color.parseColor(ParamConfigReader.read(AppContextHolder.get(),"paramColorButton", "#000")))
        }catch (e:Exception){
            norma.setColor(Color.parseColor( "#000000"))
        }
        norma.cornerRadius = SizeUtils.dp2px(5f).toFloat()
        try {
            // This is the pressed-state colour, read from its own key with the same fallback.
            press.setColor(Color.parseColor(ParamConfigReader.read(AppContextHolder.get(),"paramColorButtonClick", "#000")))
        }catch (e:Exception){
            press.setColor(Color.parseColor("#000000"))
        }
        press.cornerRadius = SizeUtils.dp2px(5f).toFloat()

        /**
         * 第一个参数是状态，后面填入对应状态的Drawable
         */
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_pressed), norma)
        // Together with the entry above, the first drawable applies whenever the view is not
        // pressed and the second only while it is pressed, each with 5 dp corners.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), press)
        rootview.findViewById<RelativeLayout>(R.id.image_university_layout).background = stateListDrawable
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateIn() {
        // Each call builds a new animator that replaces the previous one. It slides the view up
        // from SizeUtils.dp2px(200f) to its resting place over 300 ms.
        objectAnimator = ObjectAnimator.ofFloat(this, "translationY", SizeUtils.dp2px(200f).toFloat(), 0f)
        objectAnimator.duration = 300
        objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // Visibility returns as the slide begins, 200 dp below the resting place.
                    rootview.visibility = View.VISIBLE
                }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
    }

}
