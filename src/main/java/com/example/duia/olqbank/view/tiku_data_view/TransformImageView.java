/*
 * Animates an image between its start bounds and its full size over 300 ms, using scale and
 * translation around a top-left pivot. setStartBounds should be called before either transform.
 * Transform-in jumps to the start state after layout, then animates to the identity; transform-out
 * animates back to the start. Each finished animation reports its mode to the listener, if one is
 * set.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture that grows from where it stood in the text (its start bounds) to the whole view, and
 * shrinks back to it; the listener hears each transform end.
 */
public class TransformImageView extends ImageView {

	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;

	public interface OnTransformListener {
		void onTransformComplete(int mode);
	}

	private int startWidth, startHeight, startX, startY;
	private OnTransformListener listener;

	public TransformImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		// A pivot at 0,0 makes scaling shrink toward the top-left corner, so the translation
		// places that corner at (startX, startY).
		setPivotX(0);
		setPivotY(0);
	}

	public void setStartBounds(int width, int height, int x, int y) {
		startWidth = width;
		startHeight = height;
		startX = x;
		startY = y;
	}

	public void setOnTransformListener(OnTransformListener listener) {
		this.listener = listener;
	}

	public void startTransformIn() {
		// Posting waits until the view is laid out, so getWidth and getHeight are measured.
		post(new Runnable() {
			@Override
			public void run() {
				toStart();
				animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(300)
						.withEndAction(ended(STATE_TRANSFORM_IN)).start();
			}
		});
	}

	public void startTransformOut() {
		animate().scaleX(scale(startWidth, getWidth())).scaleY(scale(startHeight, getHeight()))
				.translationX(startX).translationY(startY).setDuration(300)
				.withEndAction(ended(STATE_TRANSFORM_OUT)).start();
	}

	private void toStart() {
		setScaleX(scale(startWidth, getWidth()));
		setScaleY(scale(startHeight, getHeight()));
		setTranslationX(startX);
		setTranslationY(startY);
	}

	private static float scale(int part, int whole) {
		// Example: a start width of 200 in a 1080-wide view gives about 0.185. Zero or unmeasured
		// sizes give 1, which means no scaling.
		return whole <= 0 || part <= 0 ? 1f : (float) part / whole;
	}

	private Runnable ended(final int mode) {
		return new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onTransformComplete(mode);
				}
			}
		};
	}
}
