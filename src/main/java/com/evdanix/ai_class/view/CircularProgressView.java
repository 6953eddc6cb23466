/*
 * Draws a full grey track, then one arc per value, starting at the top and going clockwise, each
 * arc's sweep being its share of 360 degrees. setData replaces the values and colour lists and
 * asks for a redraw, and every onDraw recomputes the sweeps through getSweeps. Segment i uses
 * colour list i as a sweep gradient, or a plain stroke when that list is missing or empty.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of segments, one a value, each as long as its share of the values' sum and drawn in its
 * gradient's colours; with no values the ring is an empty grey track.
 */
public class CircularProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Float> values = new ArrayList<>();
    private List<List<Integer>> colors = new ArrayList<>();

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 10dp converted to pixels, and both paints use it so the segments lie
        // exactly over the track.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        segmentPaint.setStyle(Paint.Style.STROKE);
        segmentPaint.setStrokeWidth(stroke);
    }

    public void setData(List<Float> values, List<List<Integer>> colors) {
        // Null lists become empty ones, so onDraw then draws only the track.
        this.values = values == null ? new ArrayList<Float>() : values;
        this.colors = colors == null ? new ArrayList<List<Integer>>() : colors;
        invalidate();
    }

    /** The sweep in degrees of each segment, in order. */
    public List<Float> getSweeps() {
        List<Float> sweeps = new ArrayList<>();
        float sum = 0;
        for (Float value : values) {
            sum += value;
        }
        for (Float value : values) {
            // For example, values 1, 1 and 2 sum to 4 and give 90, 90 and 180 degrees. A zero or
            // negative sum gives every segment 0 instead of dividing by it.
            sweeps.add(sum <= 0 ? 0f : 360f * value / sum);
        }
        return sweeps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the stroked ring stays inside the view's bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // In canvas angles -90 is the top of the circle, and angles grow clockwise.
        float start = -90;
        List<Float> sweeps = getSweeps();
        for (int i = 0; i < sweeps.size(); i++) {
            List<Integer> gradient = i < colors.size() ? colors.get(i) : null;
            if (gradient != null && !gradient.isEmpty()) {
                // SweepGradient needs at least two colours, so a one-colour list is padded by
                // repeating its last entry: [c] becomes [c, c].
                int[] stops = new int[Math.max(2, gradient.size())];
                for (int j = 0; j < stops.length; j++) {
                    stops[j] = gradient.get(Math.min(j, gradient.size() - 1));
                }
                // The gradient is centred on the view and spreads over the whole circle from the
                // three o'clock direction, so each segment shows only the part of it under the
                // segment's own angles.
                segmentPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, stops, null));
            } else {
                // The paint is shared by all segments, so the shader must be cleared here or the
                // previous segment's gradient would carry over.
                segmentPaint.setShader(null);
            }
            canvas.drawArc(oval, start, sweeps.get(i), false, segmentPaint);
            // Each segment starts where the previous one ended, so sweeps that sum to 360 close
            // the ring back at the top.
            start += sweeps.get(i);
        }
    }
}
