package com.evdanix.qbank.view.richtext

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide

/** A title's image shown large; a tap closes it. */
class ImagePreviewDialog(context: Context, private val src: String) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        setContentView(image)
        image.setOnClickListener { dismiss() }
        Glide.with(context).load(src).into(image)
    }
}
