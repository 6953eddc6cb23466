/*
 * Draws a rounded rectangle filled with one color or a horizontal linear gradient, with a paint
 * shadow layer under it, and sets itself as a View background through into. Chainable setters only
 * store values in fields. Each draw works out an inset rectangle from the current bounds, builds a
 * fresh Paint in initPaint from those fields, then draws. setAlpha and setColorFilter also just
 * store values, which initPaint applies on the next draw. into turns on a software layer first,
 * because older platforms with hardware rendering do not draw paint shadow layers on shapes.
 */
package com.evdanix.posters.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

/**
 * 带阴影的圆角背景，通过 [into] 设置为 View 的背景
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class PosterShadowHelper : Drawable() {

    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private var mRadius = 0
    private var mOffsetX = 0
    private var mOffsetY = 0
    @ColorInt
    private var mColor: Int = 0
    @ColorInt
    private var mShadowColor: Int = 0
    /**
     * Sets the blur radius of the shadow and also how far the rectangle is inset from each edge,
     * so the blur stays inside the bounds.
     */
    private var mShadowRadius = 0
    /**
     * A gradient is used only when this holds at least two colors; otherwise the solid mColor
     * fills the shape.
     */
    private var mGradientColorArray: IntArray? = null
    /**
     * Used only when non-empty and the same length as the colors; otherwise null is passed and the
     * colors are spaced evenly.
     */
    private var mGradientPositions: FloatArray? = null

    private lateinit var mPaint: Paint
    /**
     * Null leaves the paint with the alpha of mColor.
     */
    private var mAlpha: Int? = null
    private var mColorFilter: ColorFilter? = null
    private lateinit var mRectF: RectF
    private var mLinearGradient: LinearGradient? = null

    override fun draw(canvas: Canvas) {
        // save current bounds, we might insets if shadow
        val bounds = bounds
        val l = bounds.left
        val t = bounds.top
        val r = bounds.right
        val b = bounds.bottom
        // The rectangle moves against the offset so the shifted shadow stays centered. For
        // example, with bounds 0,0,200,100, shadow radius 10 and offsets 4,6, the rectangle is
        // 6,4,186,84, and its shadow falls at 10,10,190,90.
        mRectF = RectF(
                (l + mShadowRadius - mOffsetX).toFloat(),
                (t + mShadowRadius - mOffsetY).toFloat(),
                (r - mShadowRadius - mOffsetX).toFloat(),
                (b - mShadowRadius - mOffsetY).toFloat()
        )
        // Must run after mRectF is set, because the gradient's end points come from mRectF.left
        // and mRectF.right.
        initPaint()
        canvas.drawRoundRect(mRectF, mRadius.toFloat(), mRadius.toFloat(), mPaint)
    }

    /**
     * 初始化渐变效果及绘制的Paint
     *
     */
    private fun initPaint() {
        // A new Paint is built on every draw, so setter changes made since the last draw take
        // effect.
        mPaint = Paint()
        mPaint.isAntiAlias = true

        // 设置Io层的阴影
        mPaint.setShadowLayer(mShadowRadius.toFloat(), mOffsetX.toFloat(), mOffsetY.toFloat(), mShadowColor)
        // 设置渐变或者
        if (mGradientColorArray == null || mGradientColorArray!!.size <= 1) {
            mPaint.color = mColor
        } else {
            // Custom stops need a non-empty array whose length matches the color count.
            var isCustomPositions = mGradientPositions != null && !mGradientPositions!!.isEmpty()
            isCustomPositions = isCustomPositions && mGradientPositions!!.size == mGradientColorArray!!.size
            mPaint.shader = mLinearGradient ?: LinearGradient(
                    mRectF.left, 0f, mRectF.right, 0f,
                    mGradientColorArray!!,
                    if (isCustomPositions) mGradientPositions else null,
                    Shader.TileMode.CLAMP
            )
        }
        // Applied after the color or shader, so it overrides the alpha taken from mColor.
        mAlpha?.let { mPaint.alpha = it }
        mPaint.colorFilter = mColorFilter
    }

    override fun setAlpha(alpha: Int) {
        mAlpha = alpha
    }

    override fun getOpacity(): Int {
        // Transparent corners and the soft shadow mean the drawable is never fully opaque.
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mColorFilter = colorFilter
    }

    /**
     * 将 ShadowHelper 放在某个 View 上面
     *
     * @param view view
     */
    fun into(view: View) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(view, this)
    }

    /**
     * 设置Radius
     *
     * @param radius 圆角
     * @return shadowHelper.
     */
    fun setRadius(radius: Int): PosterShadowHelper {
        // None of these setters invalidates the drawable, so changes appear only when it is next
        // drawn.
        this.mRadius = radius
        return this
    }

    /**
     * 设置shadowRadius
     *
     * @param radius 阴影圆角
     * @return shadowHelper.
     */
    fun setShadowRadius(radius: Int): PosterShadowHelper {
        this.mShadowRadius = radius
        return this
    }

    /**
     * 阴影的X偏移量
     *
     * @param dx x轴上的偏移量
     * @return shadowHelper.
     */
    fun setShadowDx(dx: Int): PosterShadowHelper {
        this.mOffsetX = dx
        return this
    }

    /**
     * 阴影的Y偏移量
     *
     * @param dy y轴上的偏移量
     * @return shadowHelper.
     */
    fun setShadowDy(dy: Int): PosterShadowHelper {
        this.mOffsetY = dy
        return this
    }

    /**
     * 设置阴影的颜色
     *
     * @param color 阴影的颜色
     * @return shadowHelper.
     */
    fun setShadowColor(@ColorInt color: Int): PosterShadowHelper {
        this.mShadowColor = color
        return this
    }

    /**
     * Set the background color of View
     *
     * @param color Color
     * @return ShadowHelper
     */
    fun setBackgroundColor(@ColorInt color: Int): PosterShadowHelper {
        this.mColor = color
        return this
    }

}
