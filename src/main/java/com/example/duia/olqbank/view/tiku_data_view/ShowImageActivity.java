/*
 * An activity that shows one image full screen in a TransformImageView. The image is loaded by
 * xUtils BitmapUtils from the "url_string" extra. The view's transform-in starts from the "width",
 * "height", "locationX" and "locationY" extras, offset by fixed dp amounts. Back does not finish
 * the activity here; it sets an ImageTransformListener and starts the transform-out. While the
 * activity is finishing, onPause turns off the exit animation.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class ShowImageActivity extends Activity {
	TransformImageView imageView = null;
	private BitmapDisplayConfig displayConfig;
	private BitmapUtils bitmapUtils;
	private int locationX;
	private int locationY;

	private int width, height;
	private Context context;

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * dp 转为 px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds to the nearest pixel. At density 2.0, 61 dp gives 61 * 2 + 0.5 = 122.5,
		// which truncates to 122.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		width = getIntent().getIntExtra("width", 0);
		height = getIntent().getIntExtra("height", 0);
		// Missing extras default to 0, so the start bounds then begin at just these offsets of 61
		// dp down and 3 dp right.
		locationY += dipToPx(this, 61);
		locationX += dipToPx(this, 3);
		// 初始化工具类，设置一些初始化设置
		context = this;
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		// RGB_565 uses 2 bytes per pixel with no alpha, and the decoded size is capped at the
		// screen size.
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		// 参数设置
		String rl = getIntent().getStringExtra("url_string");
		imageView = new TransformImageView(this);
		imageView.setStartBounds(width, height, locationX, locationY);
		imageView.startTransformIn();
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The launcher icon is shown until BitmapUtils.display supplies the loaded image.
		imageView.setImageResource(R.drawable.ic_launcher);

		bitmapUtils.display(imageView, rl);
		setContentView(imageView);

	}

	@Override
	public void onBackPressed() {
		// super is not called, so pressing back does not close the activity by this method.
		imageView.setOnTransformListener(new ImageTransformListener(this));
		imageView.startTransformOut();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Zero enter and exit animations are set only when the pause is part of finishing.
		if (this.isFinishing()) {
			overridePendingTransition(0, 0);// 关闭时没有动画
			return;
		}
	}
}
