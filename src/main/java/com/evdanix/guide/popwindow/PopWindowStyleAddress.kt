/*
 * Shows a bottom-anchored dialog that displays a province, city and area taken from a
 * PopWindowBean, lets the user change them with a WheelAreaPicker, and reports the result through
 * AddressCallback. onCreateDialog builds and styles the window, then calls bindViews to fill the
 * labels and wire the edit icon and confirm button. Confirm works as a two-step toggle: while the
 * picker is showing it closes the picker and keeps the chosen values, otherwise it hands values to
 * the callback and dismisses. Only the bean is written to the saved-state bundle as Gson JSON and
 * read back in onCreate.
 */
package com.evdanix.guide.popwindow

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.guide.R
import com.evdanix.guide.bean.GuideInfoBean.GuidePopOptionBean
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.util.ImageUriHelper
import com.evdanix.guide.widget.wheelpicker.widgets.WheelAreaPicker
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Both constructor parameters default to null, so Kotlin also emits a no-argument constructor; an
 * instance built that way has no callback, and its bean comes only from the saved state.
 */
class PopWindowStyleAddress constructor(
        private var popBean: PopWindowBean<GuidePopOptionBean>? = null,
        val callback: AddressCallback? = null
) : DialogFragment() {

    /**
     * These stay empty until confirm is pressed with the picker open. They then hold the full
     * picker values and reseed the picker on later edits.
     */
    var province = ""
    var city = ""
    var area = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The TypeToken subclass keeps the generic argument, so Gson can rebuild the nested
            // GuidePopOptionBean list instead of untyped maps.
            val type: Type = object : TypeToken<PopWindowBean<GuidePopOptionBean>>() {}.type
            popBean = Gson().fromJson<PopWindowBean<GuidePopOptionBean>>(savedInstanceState.getString("PopWindowBean"), type)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity when the dialog is built.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_style_address, null, false)
        dialog.setContentView(contentView)
        bindViews(contentView)

        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (window != null) {
            window.setWindowAnimations(R.style.GuidePopAnimStyle)
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        val params = dialog.window!!.attributes
        params.gravity = Gravity.BOTTOM
        // The width leaves a 15dp margin on each side: for a 1080px screen at density 3, 1080 - 90
        // = 990px.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        dialog.window!!.attributes = params
        dialog.setCanceledOnTouchOutside(false)
        // Returning true consumes the back key. Together with disabling outside touches, this
        // leaves the confirm button as the only way out.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun bindViews(view: View) {
        val areaPicker = view.findViewById<WheelAreaPicker>(R.id.area_picker)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val location_edit = view.findViewById<SimpleDraweeView>(R.id.location_edit)
        val title_layout = view.findViewById<ConstraintLayout>(R.id.title_layout)
        val province = view.findViewById<TextView>(R.id.province)
        val city = view.findViewById<TextView>(R.id.city)
        val area = view.findViewById<TextView>(R.id.area)

        // The background is cast to GradientDrawable, so the layout must give this view a shape
        // drawable, or the cast throws. Its corners are set to 25dp and its fill to white.
        val shape = view.findViewById<ConstraintLayout>(R.id.address_layout_background).background as GradientDrawable
        shape.cornerRadius = SizeUtils.dp2px(25f).toFloat()
        shape.setColor(Color.parseColor("#ffffff"))
        view.findViewById<ConstraintLayout>(R.id.address_layout_background).background = shape

        val sdv_img = view.findViewById<SimpleDraweeView>(R.id.sdv_img)
        sdv_img.setImageURI(ImageUriHelper.getHttpUri(popBean?.icon))

        (view.findViewById<View>(R.id.tv_cn_desc) as TextView).text = popBean?.titleCn
        (view.findViewById<View>(R.id.tv_en_desc) as TextView).text = popBean?.titleEn

        // Indexes 0, 1 and 2 are read as province, city and area, so datas needs at least three
        // entries.
        val datas = popBean?.datas
        if (datas != null) {
            // Labels are cut to four characters plus "...". A six-character name shows as seven
            // characters, while a name of exactly four shows whole.
            if (datas[0].text.length > 4) {
                province.text = datas[0].text.subSequence(0, 4).toString() + "..."
            } else {
                province.text = datas[0].text
            }

            if (datas[1].text.length > 4) {
                city.text = datas[1].text.subSequence(0, 4).toString() + "..."
            } else {
                city.text = datas[1].text
            }

            if (datas[2].text.length > 4) {
                area.text = datas[2].text.subSequence(0, 4).toString() + "..."
            } else {
                area.text = datas[2].text
            }

            // Seeds the hidden picker so it already holds the bean's address before the edit icon
            // is tapped.
            areaPicker.initProvinceCityArea(datas[0].text, datas[1].text, datas[2].text)

            // Opening the editor hides the title and the three labels and shows the picker in
            // their place.
            location_edit.setOnClickListener {
                areaPicker.visibility = View.VISIBLE
                title_layout.visibility = View.GONE
                province.visibility = View.GONE
                city.visibility = View.GONE
                area.visibility = View.GONE

                // These fields stay empty until the picker has been confirmed once, so the first
                // opening starts from the bean's values. Later openings start from the last
                // confirmed picker values.
                if (this@PopWindowStyleAddress.province == "") {
                    areaPicker.initProvinceCityArea(datas[0].text, datas[1].text, datas[2].text)
                } else {
                    areaPicker.initProvinceCityArea(this@PopWindowStyleAddress.province, this@PopWindowStyleAddress.city, this@PopWindowStyleAddress.area)
                }
            }
        }

        confirm.setOnClickListener {
            // A visible picker means this tap closes the editor. It does not submit.
            if (areaPicker.visibility == View.VISIBLE) {
                areaPicker.visibility = View.GONE
                title_layout.visibility = View.VISIBLE
                province.visibility = View.VISIBLE
                city.visibility = View.VISIBLE
                area.visibility = View.VISIBLE

                // Uses the same four-character truncation as the initial labels.
                if (areaPicker.province.length > 4) {
                    province.text = areaPicker.province.subSequence(0, 4).toString() + "..."
                } else {
                    province.text = areaPicker.province
                }

                if (areaPicker.city.length > 4) {
                    city.text = areaPicker.city.subSequence(0, 4).toString() + "..."
                } else {
                    city.text = areaPicker.city
                }

                if (areaPicker.area.length > 4) {
                    area.text = areaPicker.area.subSequence(0, 4).toString() + "..."
                } else {
                    area.text = areaPicker.area
                }

                // These store the full picker values, not the possibly truncated label text.
                this@PopWindowStyleAddress.province = areaPicker.province
                this@PopWindowStyleAddress.city = areaPicker.city
                this@PopWindowStyleAddress.area = areaPicker.area

            } else {
                // When all three labels show the dash placeholder, the callback receives empty
                // strings.
                if (province.text == "——" && city.text == "——" && area.text == "——") {
                    callback?.setProvince("")
                    callback?.setCity("")
                    callback?.setArea("")
                } else {
                    val currentDatas = popBean?.datas
                    if (currentDatas != null) {
                        // Any picker value that is empty falls back to the bean's entry at the
                        // same index. If datas is null, no callback is made, but the dialog still
                        // dismisses.
                        callback?.setProvince(if (TextUtils.isEmpty(areaPicker.province)) currentDatas[0].text else areaPicker.province)
                        callback?.setCity(if (TextUtils.isEmpty(areaPicker.city)) currentDatas[1].text else areaPicker.city)
                        callback?.setArea(if (TextUtils.isEmpty(areaPicker.area)) currentDatas[2].text else areaPicker.area)
                    }
                }

                // Only this branch dismisses, so the editor must be closed before the address can
                // be submitted.
                dialog?.dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The province, city and area fields are not saved, so picker edits confirmed before
        // recreation are lost.
        outState.putString("PopWindowBean", Gson().toJson(popBean))
    }

    //Dialog的背景可以不遮蔽
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val params = window!!.attributes
        // A dim amount of 0.2 only lightly shades the screen behind the dialog. The y offset lifts
        // the dialog 15dp above the bottom edge.
        params.dimAmount = 0.2f
        params.y = SizeUtils.dp2px(15f)
        window.attributes = params
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * Returns the bean as it is now, so after recreation this is the copy restored from saved
     * state.
     */
    fun getPopBean(): PopWindowBean<GuidePopOptionBean>? {
        return popBean
    }
}
