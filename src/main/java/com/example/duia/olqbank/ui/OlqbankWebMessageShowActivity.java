/*
 * Shows one notice as a web page and lets the user share it. onCreate binds the views and then
 * reads the intent, which either caches the notice in MessageCacheDao or retitles the bar and
 * hides sharing. Next it loads the page, or shows a no-network panel instead, and finally attaches
 * the click listeners. The first load and the retry button both use the same address with sku and
 * from=app appended, while share builds its own link with from=share. The WebView follows the
 * activity's pause, resume and destroy.
 */
package com.example.duia.olqbank.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.kj.kjb.activity.util.WebMessageLauncher;
import com.evdanix.kj.kjb.util.ImageFileUtils;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.MessageCache;
import com.example.duia.olqbank.db.MessageCacheDao;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.utils.AppUtils;
import com.example.duia.olqbank.utils.ThemeManager;

/**
 * 通知详情Activity
 */
public class OlqbankWebMessageShowActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 通知ID
	 */
	private int htmlId;
	/**
	 * 课程ID
	 */
	private int sku;
	/**
	 * 通知标题
	 */
	private String title;
	/**
	 * 通知来源
	 */
	private String source;

	private MessageCacheDao messageCacheDao;

	private TextView titleText;
	private TextView rightBarText;
	private ImageView shareButton;
	WebView webView;
	private String url;
	private  Button retryButton;//再次加载按钮
	RelativeLayout noNetworkLayout;
	Context context;//上下文
	private LinearLayout titleBar;
	private Button messageButton;
	/**
	 * 推送时间
	 */
	private long publishTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initViews, because ThemeManager and the later toasts and network checks use
		// it.
		context = this;
		// Order matters: readIntent sets titleText and shareButton, so views come first, and
		// loadWebView needs url, htmlId and sku from readIntent.
		initViews();
		readIntent();
		loadWebView();
		bindListeners();
	}

	/**
	 * 初始化页面控件
	 */
	public void initViews() {
		setContentView(R.layout.activity_messageshow);
		shareButton = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBarText = (TextView) findViewById(R.id.tv_right_bar);
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);
		retryButton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.msgwebView);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);//无网布局
		//初始隐藏无网布局
		noNetworkLayout.setVisibility(View.GONE);
		rightBarText.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);//分享开
		//根据主题换掉通知详情的分享图片
		int theme = new ThemeManager(context).getMode();
		// Theme mode 0 picks the normal share icon; any other mode picks the night icon.
		if (theme == 0){
			shareButton.setImageResource(R.drawable.olqbank_web_fenxiang);
		}else{
			shareButton.setImageResource(R.drawable.olqbank_web_fenxiang_night);
		}
		// Default title; readIntent replaces it for notices whose source is 押题.
		titleText.setText("重要通知");//标题
        messageButton = (Button) findViewById(R.id.bt_webmessage);
		// Both sides are the same literal, so the test always holds and the message button is
		// always hidden.
		if("zhengquan_olqbank".equals("zhengquan_olqbank")){
			messageButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听器
	 */
	public void bindListeners() {
		retryButton.setOnClickListener(this);
		titleBar.setOnClickListener(this);
		shareButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadWebView() {
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);// 设置与Js交互的权限
		webView.getSettings().setSupportZoom(true);// 支持缩放
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);// 图片适配手机屏幕
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);// 设置自动适应手机屏幕
		webView.getSettings().setAppCacheEnabled(true);// 开启缓存
		webView.getSettings().setDomStorageEnabled(true);// h5特性
		// 未传入地址时使用默认地址
		if (TextUtils.isEmpty(url)) {
			// For example, with the default htmlId of 1 this becomes the base URL followed by
			// view/1.
			url = ApiClient.getWebBaseUrl() + "view/" + htmlId;
		}
		if (AppUtils.isNetworkAvailable(context)){//有网的情况下webview加载url
			// For example, url X with sku 5 loads X?sku=5&from=app; the suffix assumes url has no
			// query string of its own.
			webView.loadUrl(url + "?sku=" + sku + "&from=app");
		}else{//无网的情况下提示信息
			noNetworkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			Toast.makeText(context, "世界上最遥远的距离就是没有网,检查设置!", Toast.LENGTH_SHORT).show();
		}
		// The client is set in both branches, so a later load started by the retry button also
		// goes through it.
		webView.setWebViewClient(new MessageWebViewClient(this));
	}

	public void readIntent() {
		Intent intent = getIntent();
		htmlId = intent.getIntExtra("htmlID", 1);
		sku = intent.getIntExtra("sku", 0);
		title = intent.getStringExtra("title");
		source = intent.getStringExtra("source");
		url = intent.getStringExtra("url");
		publishTime = intent.getLongExtra("publishtime", 0);
		// A publish time of 0 means the extra was missing, so the current time is cached instead.
		if (publishTime == 0){
			publishTime = System.currentTimeMillis();
		}
		messageCacheDao = new MessageCacheDao();
		// Notices from 押题 show their own title with sharing hidden and are not cached; every other
		// source is saved with its id, sku, title and time.
		if ("押题".equals(source)) {
			titleText.setText(title);
			shareButton.setVisibility(View.GONE);
		} else {
			messageCacheDao.saveMessageCache(new MessageCache(htmlId, sku, title, publishTime));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_qb){//退出
			finish();
		}else if(v.getId() == R.id.againbutton){//重新加载
			if (AppUtils.isNetworkAvailable(context)){//有网
				noNetworkLayout.setVisibility(View.GONE);
				this.webView.setVisibility(View.VISIBLE);
				// Retries with exactly the same address as the first load.
				webView.loadUrl(url + "?sku=" + sku + "&from=app");
			}else{//无网
				Toast.makeText(context, "世界上最遥远的距离就是没有网,检查设置!", Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == R.id.bt_webmessage){
            WebMessageLauncher.start(context);
        } else if (v.getId() == R.id.olqbank_answer_right_bar){//分享
			// Passes the bare field url; share appends its own query, and by now loadWebView has
			// made sure url is not empty.
			share(context, null, false, //调用类中的分享方法
					title,url);
		}
	}
	/**
	 * 唤起分享
	 * 
	 * @param context
	 *            :上下文
	 * @param platform
	 *            平台qq或者微博
	 * @param silent
	 *            是否直接分享
	 * @param title
	 *            分享的标题
	 * @param url
	 *            分享的链接
	 */
	public void share(final Context context, String platform, boolean silent,String title,String url) {
		//设置分享图片
		if (!ImageFileUtils.exists(ImageFileUtils.DIR_PATH + "qbank_offline_ioc.jpg")) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			ImageFileUtils.saveBitmap(bitmap, "qbank_offline_ioc", new Handler());
		}

		// Rebinds the parameter only; for example X becomes X?sku=5&from=share, and the field url
		// used for reloads stays unchanged.
		url = url + "?sku=" + sku + "&from=share";
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(
				R.drawable.ic_launcher,
				context.getResources()
						.getString(R.string.qbank_app_name));
		// title标题
		oks.setTitle(title);
		// titleUrl是标题的跳转链接
		oks.setTitleUrl(url);
		// url是分享的链接
		oks.setUrl(url);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);
		// text是分享文本
		oks.setText(title);
		oks.setImagePath(ImageFileUtils.DIR_PATH + "qbank_offline_ioc.jpg");// 确保SDcard下面存在此张图片
		oks.setFilePath(ImageFileUtils.DIR_PATH + "qbank_offline_ioc.jpg");// 本地文件路径
		// comment是我对这条分享的评论
		oks.setComment(context.getResources().getString(
				R.string.qbank_app_name));
		// site是分享此内容的网站名称
		oks.setSite(context.getResources()
				.getString(R.string.qbank_app_name));
		// venueName是分享社区名称
		oks.setVenueName(context.getResources().getString(
				R.string.qbank_app_name));
		// venueDescription是分享社区描述
		oks.setVenueDescription(context.getResources().getString(
				R.string.qbank_app_name));
		// 设置地理位置
		// latitude是纬度
		oks.setLatitude(23.056082f);
		// longitude是经度
		oks.setLongitude(113.385710f);
		// 是否直接分享
		oks.setSilent(silent);
		oks.setShareFromQQAuthSupport(false);
		// 回调信息，可以在这里获取详细的分享信息
		oks.setCallback(new ShareCallback(this));
		// With a null platform the share dialog leaves the choice of platform to the user.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// QZone and QQ are removed from the platforms offered in the dialog.
		oks.addHiddenPlatform(QZone.NAME);
		oks.addHiddenPlatform(QQ.NAME);
		oks.setDialogMode();
		oks.show(context);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed after the activity's own teardown, then nulled so the view is not used again.
		webView.destroy();
		webView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the onPause call below, resuming the page's processing when the activity
		// returns.
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

}
