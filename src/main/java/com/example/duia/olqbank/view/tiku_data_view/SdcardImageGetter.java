package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Reads a title's pictures from the device's storage, by their path. */
public class SdcardImageGetter extends HtmlImageGetter {

	private final Context context;

	public SdcardImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		return fit(Drawable.createFromPath(source));
	}
}
