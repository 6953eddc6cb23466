/*
 * Loads an HTML image source as a drawable from the app's assets, sized by the shared fit rule.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** Reads a title's pictures from the app's assets ("images/..."). */
public class AssetImageGetter extends HtmlImageGetter {

	private final Context context;

	public AssetImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The source is used as the asset path as it stands, and the stream is closed after
		// decoding. A missing asset returns null, so the image shows nothing.
		try (InputStream in = context.getAssets().open(source)) {
			return fit(Drawable.createFromResourceStream(context.getResources(), null, in, source));
		} catch (IOException e) {
			return null;
		}
	}
}
