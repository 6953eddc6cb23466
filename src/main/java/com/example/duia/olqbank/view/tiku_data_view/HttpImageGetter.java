package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads a title's pictures from the web on a worker thread: each stands empty in the text until it
 * came, then the text is laid out anew. With the sizing on, a picture takes its share of the
 * largest width (the width over the number of pictures in a row).
 */
public class HttpImageGetter extends HtmlImageGetter {

	private final Context context;
	private final TextView textView;
	private final boolean sized;
	private final int perRow;
	private final Handler main = new Handler(Looper.getMainLooper());

	public HttpImageGetter(Context context, TextView textView, boolean sized, int perRow) {
		this.context = context;
		this.textView = textView;
		this.sized = sized;
		this.perRow = Math.max(perRow, 1);
	}

	@Override
	public Drawable getDrawable(final String source) {
		final LevelListDrawable holder = new LevelListDrawable();
		holder.setBounds(0, 0, 1, 1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(source).openStream()) {
					final Drawable picture = new BitmapDrawable(context.getResources(), in);
					main.post(new Runnable() {
						@Override
						public void run() {
							show(holder, picture);
						}
					});
				} catch (Exception e) {
					// the picture stays empty
				}
			}
		}).start();
		return holder;
	}

	private void show(LevelListDrawable holder, Drawable picture) {
		int limit = maxWidth;
		maxWidth = sized && limit > 0 ? limit / perRow : -1;
		fit(picture);
		maxWidth = limit;
		holder.addLevel(1, 1, picture);
		holder.setBounds(picture.getBounds());
		holder.setLevel(1);
		textView.setText(textView.getText());
	}
}
