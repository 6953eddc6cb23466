/*
 * A TextView that renders question text given as HTML with images. setText(String) first repairs
 * malformed tags, then swaps a leading category-title string resource for its matching category
 * string. It then fixes image markup and parses the result with Html.fromHtml, using an image
 * getter chosen by imageSource (SD card, assets or HTTP) and an HtmlTagHandler. The repaired text
 * is stored so that reloadText can run the same steps again, for example after the image settings
 * change.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.R;

/** 
 * 自定义试题 View
 * 
 */
public class TiikuDataView extends TextView {

	/**
	 * With ASSERT, relative image paths get an "images/" prefix before parsing.
	 */
	private ImageSource imageSource = ImageSource.ASSERT;

	/**
	 * Starts as the display width in pixels and is handed to whichever image getter is chosen.
	 */
	public int maxImageWidth = -1;

	/**
	 * Passed to HttpImageGetter, and also decides whether links become clickable through
	 * LinkMovementMethod.
	 */
	boolean imageSizeEnabled = true;
	/**
	 * Stays null until the first setText(String), so reloadText does nothing before then.
	 */
	private String originalText = null;

	/**
	 * Used only by the HTTP image getter.
	 */
	private int imageviewCount = 1;

	public void setImageview_size(boolean isimageview_size) {
		this.imageSizeEnabled = isimageview_size;
	}

	public void setimageview_count(int imageview_count) {
		this.imageviewCount = imageview_count;
	}

	public void setImageSource(ImageSource imageSource) {
		this.imageSource = imageSource;
	}

	public void setMaxImageWidth(int maxWidth) {
		this.maxImageWidth = maxWidth;
	}

	public void reloadText() {
		if ((originalText == null) || ("".equals(originalText))) {
			return;
		}
		// This calls the String overload again and runs the whole pipeline. On the stored text,
		// the "> <" check now finds 'a' instead of 'p', so the repair is not applied twice.
		this.setText(originalText);
	}

	/** {@link android.view.View#View(Context)} */
	public TiikuDataView(Context context) {
		super(context);
		maxImageWidth = getDefaultMaxWidth();
	}

	/**
	 * @param context
	 * @param attrs
	 *            {@link android.view.View#View(Context, android.util.AttributeSet)}
	 */
	public TiikuDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxImageWidth = getDefaultMaxWidth();
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 *            {@link android.view.View#View(Context, android.util.AttributeSet, int)}
	 */
	public TiikuDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxImageWidth = getDefaultMaxWidth();
	}

	private int getDefaultMaxWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		return width;
	}

	/**
	 * Only String arguments reach this overload; a null one fails at the StringBuilder
	 * constructor. The Spanned passed at the end goes to TextView's own setText.
	 */
	public void setText(String text) {

		/**
		 * 数据库字段中 "> <p" 的标签有误，把首个 p 和最后一个 p 替换成 a
		 */
		StringBuilder builder = new StringBuilder(text);
		// Example: "<div> <p>x</p>" has 'p' just after "> <", so that character and the last 'p'
		// character in the text are both set to 'a', giving "<div> <a>x</a>".
		if (text.indexOf("> <") != -1) {
			String str_p = "" + text.charAt(text.indexOf("> <") + 3);
			 if(str_p.equals("p")){
				 builder.setCharAt(text.indexOf("> <") + 3, 'a');
				 builder.setCharAt(text.lastIndexOf("p"), 'a');
			 }
		}
		text = builder.toString();
		// The text is saved before the category and image rewrites, so a reload repeats those
		// steps.
		originalText = text;

		String str_1 = getContext().getString(
				R.string.string_tiiku_category_single);
		String str_2 = getContext().getString(
				R.string.string_tiiku_category_multiple);
		String str_3 = getContext().getString(R.string.string_tiiku_category_judge);
		String str_4 = getContext().getString(
				R.string.string_tiiku_category_comprehensive);
		String str_5 = getResources().getString(R.string.string_tiiku_category_single_title);
		String str_6 = getResources().getString(R.string.string_tiiku_category_multiple_title);
		String str_7 = getResources().getString(R.string.string_tiiku_category_judge_title);
		String str_8 = getResources().getString(R.string.string_tiiku_category_comprehensive_title);
		
		if (text.startsWith(str_5)) {
			// replaceFirst treats the title as a regular expression.
			text = text.replaceFirst(str_5, str_1);
		}
		if (text.startsWith(str_6)) {
			text = text.replaceFirst(str_6, str_2);
		}
		if (text.startsWith(str_7)) {
			text = text.replaceFirst(str_7, str_3);
		}
		if (text.startsWith(str_8)) {
			text = text.replaceFirst(str_8, str_4);
		}
		System.out.print(text);
		
		// 修正图片标签中的全角符号与缺失的引号
		text = text.replaceAll("png”", "png\"").replaceAll("src=“", "src=\"")
				.replaceAll("src=i", "src=\"i")
				.replace("．png", ".png").replace(".png/", ".png\"/");
		System.out.print(text);
		// Only the ASSERT branch changes txt2; for example src="image1.png" becomes
		// src="images/image1.png".
		String txt2 = text;

		HtmlImageGetter imgGetter = null;

		switch (imageSource) {
		case SDCARD:
			imgGetter = new SdcardImageGetter(getContext());
			break;
		case ASSERT:
			txt2 = text.replace("src=\"image", "src=\"images/image");
			imgGetter = new AssetImageGetter(getContext());
			break;
		case HTTP:
			imgGetter = new HttpImageGetter(getContext(), this,imageSizeEnabled
					, imageviewCount);
			break;
		default:
			break;
		}
		// The width limit applies to whichever image getter was chosen.
		imgGetter.setMaxWidth(maxImageWidth);

		HtmlTagHandler htmlTagHandler;
		htmlTagHandler = new HtmlTagHandler(getContext());

				Spanned spanned = Html.fromHtml(txt2, imgGetter, htmlTagHandler);

				// This goes to TextView.setText(CharSequence), not back into this overload.
				this.setText(spanned);
				if (imageSizeEnabled) {
					setMovementMethod(LinkMovementMethod.getInstance());
					// 必须设置好了，点击监听才生效。
				}
	}

}
