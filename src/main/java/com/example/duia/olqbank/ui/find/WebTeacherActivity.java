/*
 * Hosts a single remote page in a WebView with JavaScript on and file access off, choosing the
 * cache mode from current connectivity. A retry button reloads the page once the network is back.
 * The activity forwards resume and pause both to the WebView and to MobclickAgent page statistics.
 * On each resume it also calls the page's showDott JavaScript function with a 0 or 1 flag.
 * onDestroy destroys the WebView and clears the field, after which none of these calls may run.
 */
package com.example.duia.olqbank.ui.find;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.view.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public class WebTeacherActivity extends BaseActivity implements OnClickListener {

	WebTeacherActivity self;

	WebView webView;

	ImageView backView;

	RelativeLayout noNetworkLayout;

	Animation fadeIn;
	long startTime = 0;
	Handler handler = new Handler();
	private Button againButton;
	/**
	 * 未使用
	 */
	private int unusedCount = 0;

	/**
	 * 点的数目
	 */
	private int dotCount = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olqbank_web_teacher);
		self = this;
		initAnimation();
		initViews();
		initWebView();
		bindListeners();
	}

	/**
	 * 初始化动画
	 */
	public void initAnimation() {
		fadeIn = AnimationUtils.loadAnimation(self, R.anim.olqbank_alpha_show_long);
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		againButton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.webView);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
	}

	/**
	 * 初始化WebView
	 */
	public void initWebView() {
		configWebView();
	}

	private void configWebView() {
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setRenderPriority(RenderPriority.HIGH);// 提高渲染的优先级
		// When offline, LOAD_CACHE_ELSE_NETWORK lets a previously cached copy show even if it has
		// expired.
		if (CommonUtils.isNetworkConnected(self)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 缓存模式如下：
			// LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
			// LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
			// LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
			// LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		if ("zhengquan_olqbank".equals("teacher_olqbank")) {
			webView.loadUrl("http://api.learn.example/app/learningTeacher" + "?tag=jsssx");
		} else {
			webView.loadUrl("http://api.so.learn.example/app/learningTeacher");
		}
		// 使用自定义WebViewClient沉浸本地浏览
		webView.setWebViewClient(new TeacherWebViewClient(this));
	}

	/**
	 * 绑定监听器
	 */
	public void bindListeners() {
		backView.setOnClickListener(this);
		againButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			self.finish();
		} else if (id == R.id.againbutton) {
			// Retry reloads only when connected, hiding the no-network layout and the back icon
			// before the load; otherwise a toast reports no network and nothing else changes.
			if (CommonUtils.isNetworkConnected(self)) {
				noNetworkLayout.setVisibility(View.GONE);
				backView.setVisibility(View.GONE);

				if ("zhengquan_olqbank".equals("teacher_olqbank")) {
					webView.loadUrl("http://api.learn.example/app/learningTeacher" + "?tag=jsssx");
				} else {
					webView.loadUrl("http://api.so.learn.example/app/learningTeacher");
				}
			} else {
				ToastHelper.show(self, getResources().getString(R.string.qbank_no_net), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView before updateDot injects its script call into the page.
		webView.onResume();
		updateDot();
		MobclickAgent.onPageStart("WebTeacherActivity"); // 统计页面

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebTeacherActivity"); // 统计页面

		MobclickAgent.onPause(this);
		// Pauses the WebView after the analytics calls so the page stops its work while the
		// activity is hidden.
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView's native resources. The field is then set to null, so nothing that
		// touches webView may run after this.
		webView.destroy();
		webView = null;
	}

	/**
	 * Loads a javascript: URL into the current page: showDott(1) when dotCount is positive,
	 * showDott(0) otherwise. It runs from onResume, so the call only takes effect once the loaded
	 * page defines showDott.
	 */
	final void updateDot() {
		// 重新显示点
		if (dotCount > 0) {
			webView.loadUrl("javascript:showDott(" + 1 + ")");
		} else {
			webView.loadUrl("javascript:showDott(" + 0 + ")");
		}
	}
}
