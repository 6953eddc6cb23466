package com.example.duia.olqbank.view.tiku_data_view;

import android.graphics.drawable.Drawable;
import android.text.Html;

/** A title's picture getter: a picture wider than the largest width is scaled down to it. */
public abstract class HtmlImageGetter implements Html.ImageGetter {

	protected int maxWidth = -1;

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/** Sets the picture's bounds, its own size or scaled down to the largest width. */
	protected Drawable fit(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		if (maxWidth > 0 && width > maxWidth) {
			height = height * maxWidth / width;
			width = maxWidth;
		}
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}
}
