package com.evdanix.qbank.view.richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image in a title's text, centred on the line (align 0) or on its baseline. */
class AlignedImageSpan(drawable: Drawable, private val align: Int) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (align != 0) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
            return
        }
        val d = drawable
        canvas.save()
        val transY = top + (bottom - top - d.bounds.height()) / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
