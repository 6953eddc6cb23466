/*
 * When parsing reaches the closing body tag, each image span in the text is covered by a clickable
 * span over the same range. A click works out the picture's top-left on screen from the TextView's
 * layout. It then starts ShowImageActivity with the image source, that position and the drawn size
 * as extras.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import org.xml.sax.XMLReader;

/**
 * Makes a title's pictures tappable: at the end of the text each picture gets a click that opens
 * it large (ShowImageActivity), growing from where it stands.
 */
public class HtmlTagHandler implements Html.TagHandler {

	private final Context context;

	public HtmlTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Only the closing body tag acts, after the image spans before it have been added.
		if (opening || !"body".equalsIgnoreCase(tag)) {
			return;
		}
		for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
			// The clickable span covers exactly the image's range.
			output.setSpan(new OpenImageSpan(image), output.getSpanStart(image), output.getSpanEnd(image),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private final class OpenImageSpan extends ClickableSpan {

		private final ImageSpan image;

		OpenImageSpan(ImageSpan image) {
			this.image = image;
		}

		@Override
		public void onClick(View widget) {
			// The widget's screen corner is the fallback position when no layout or span start is
			// available.
			int[] location = new int[2];
			widget.getLocationOnScreen(location);
			if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
				TextView text = (TextView) widget;
				Layout layout = text.getLayout();
				int start = ((Spanned) text.getText()).getSpanStart(this);
				if (layout != null && start >= 0) {
					int line = layout.getLineForOffset(start);
					// A baseline-aligned image has its bottom on the baseline, and other images
					// sit on the line bottom. Subtracting the height gives the top. Example:
					// baseline 40 and height 30 give a top of 10 within the text.
					int bottom = image.getVerticalAlignment() == DynamicDrawableSpan.ALIGN_BASELINE
							? layout.getLineBaseline(line) : layout.getLineBottom(line);
					// x adds the left padding, subtracts the horizontal scroll and adds the pixel
					// offset of the span's start.
					location[0] += text.getTotalPaddingLeft() - text.getScrollX()
							+ (int) layout.getPrimaryHorizontal(start);
					location[1] += text.getTotalPaddingTop() - text.getScrollY() + bottom
							- image.getDrawable().getBounds().height();
				}
			}
			Intent intent = new Intent(context, ShowImageActivity.class)
					.putExtra("url_string", image.getSource())
					.putExtra("locationX", location[0])
					.putExtra("locationY", location[1])
					.putExtra("width", image.getDrawable().getBounds().width())
					.putExtra("height", image.getDrawable().getBounds().height());
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
