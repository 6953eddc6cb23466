/*
 * Builds drawables for images shown inside a TextView's text. Each load returns at once a holder
 * of the factory's size that draws a light placeholder, while Glide fetches the image in the
 * background. When the image arrives, the holder swaps in the image and the TextView's text is
 * reassigned so the text redraws. The formula path also tints the image with the given colour.
 */
package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The images of a title's text: a drawable of the given size (a light placeholder until the
 * image has loaded, then the image); the text is redrawn once it is in. Formula images take the
 * text's colour.
 */
class RichImageDrawableFactory(private val textView: TextView, private val context: Context, width: Int, height: Int) {

    /**
     * A size of zero or less falls back to 60 by 40; for example, width 0 and height 50 give 60 by
     * 50.
     */
    private val width = if (width > 0) width else 60
    private val height = if (height > 0) height else 40

    fun loadDrawable(src: String): Drawable = load(src, null)

    fun loadFormulaDrawable(src: String, color: Int): Drawable = load(src, color)

    private fun load(src: String, tint: Int?): Drawable {
        val holder = HolderDrawable(ColorDrawable(0xFFEEEEEE.toInt()))
        // The bounds are set before returning, so the text layout keeps room for the image while
        // it is still loading.
        holder.setBounds(0, 0, width, height)
        try {
            // CustomTarget with the holder's size asks Glide to deliver the image at that size.
            Glide.with(context).load(src).into(object : CustomTarget<Drawable>(width, height) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // SRC_IN keeps the image's alpha and paints the tint into it, so transparent
                    // parts stay transparent.
                    if (tint != null) resource.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
                    holder.inner = resource
                    // Assigning the text to itself makes the TextView lay out and draw again;
                    // without it, the placeholder stays until some other redraw.
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        } catch (e: Exception) {
            // If the load cannot start, the holder is still returned and keeps showing the
            // placeholder.
            e.printStackTrace()
        }
        return holder
    }

    /**
     * The inner drawable can be replaced; each draw copies the holder's bounds onto it, so any
     * image fills the space the text reserved.
     */
    private class HolderDrawable(var inner: Drawable) : Drawable() {
        override fun draw(canvas: Canvas) {
            inner.bounds = bounds
            inner.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            inner.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            inner.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
