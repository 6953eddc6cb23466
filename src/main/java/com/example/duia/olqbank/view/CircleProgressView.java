/*
 * Each setter stores its field and calls invalidate to request a redraw. onDraw then sweeps an arc
 * clockwise from the top in proportion to value over maxValue. It writes the integer part of
 * value, followed by the unit when showUnit is set, centred in the view.
 */
package com.example.duia.olqbank.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to value of maxValue, with the value and its unit written inside. */
public class CircleProgressView extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private float maxValue = 100;
    private String unit = "";
    private boolean showUnit;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // The stroke width and text size are raw pixels, not dp.
        ring.setStrokeWidth(12);
        ring.setColor(Color.rgb(0x2B, 0xC2, 0xA1));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(40);
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /** Moves the ring from its value to the new one in the given milliseconds. */
    public void setValueAnimated(float newValue, long duration) {
        // The animation starts from the current value, and each frame goes through setValue, which
        // redraws the view.
        ValueAnimator animator = ValueAnimator.ofFloat(value, newValue).setDuration(duration);
        animator.addUpdateListener(a -> setValue((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ring.getStrokeWidth();
        // The oval is inset by the stroke width so that the stroke, which is centred on the oval's
        // edge, stays inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Start angle -90 is the top of the ring. For example, value 25 with maxValue 100 sweeps
        // 90 degrees clockwise; maxValue must be non-zero for a finite sweep.
        canvas.drawArc(bounds, -90, 360 * value / maxValue, false, ring);
        // The cast truncates, so 37.9 shows as 37. The text's baseline, not its centre, sits at
        // half the height.
        canvas.drawText((int) value + (showUnit ? unit : ""), getWidth() / 2f, getHeight() / 2f, text);
    }
}
