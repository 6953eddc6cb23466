/*
 * Shows the about screen. The title bar closes it, and rows open the app's store listing, the
 * feedback screen and the privacy page, while the share row only shows a coming-soon toast.
 * onCreate sets the layout, looks up the views, sets the title and hides the right-bar image. It
 * then registers this activity as the click listener for all five views, and onClick dispatches by
 * view ID.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.ActivityUtils;
import com.example.duia.olqbank.utils.AppUtils;

public class OlqbankAboutActivity extends BaseActivity implements OnClickListener {

	private OlqbankAboutActivity self;

	private TextView titleView;

	private ImageView rightBarImage;

	private LinearLayout titleBar;

	private LinearLayout zanLayout, tucaoLayout, shareLayout;

	private TextView privacyText;

	private AboutHelper aboutHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olqbank_about);
		self = this;
		initViews();
		initTitle();
		bindListeners();
	}
	/**
	 * 初始化控件
	 */
	@SuppressWarnings("ResourceType")
	private void initViews() {
		titleView = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);
		zanLayout = (LinearLayout) findViewById(R.id.ll_zan);
		tucaoLayout = (LinearLayout) findViewById(R.id.ll_tucao);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		privacyText = (TextView) findViewById(R.id.tv_yssm);
		aboutHelper = new AboutHelper(self);
	}
	/**
	 * 初始化头部标题
	 */
	private void initTitle() {
		titleView.setText("关于");
		rightBarImage.setVisibility(View.GONE);
	}
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		titleBar.setOnClickListener(this);
		zanLayout.setOnClickListener(this);
		tucaoLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		privacyText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_qb) {
			finish();
		} else if (id == R.id.ll_zan) {

			// startActivity throws ActivityNotFoundException when no app handles the market URI;
			// the catch prints the stack trace and the tap does nothing.
			try {
				// Builds a market-scheme URI from this app's package name so that an installed
				// store app opens this app's listing.
				Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName() + "");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// FLAG_ACTIVITY_NEW_TASK starts the store activity in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.ll_tucao) {
			ActivityUtils.openActivity(self, UmengFeedBackActivity.class);
		} else if (id == R.id.ll_share) {

			Toast.makeText(OlqbankAboutActivity.this, "敬请期待~", Toast.LENGTH_SHORT).show();

		} else if (id == R.id.tv_yssm) {
			ActivityUtils.openActivity(self, OlqbankPrivarcyActivity.class);
		}
	}

}
