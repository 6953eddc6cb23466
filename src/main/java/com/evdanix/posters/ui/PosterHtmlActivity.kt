/*
 * Shows a full-screen WebView page in one of two modes, chosen by the launch extras. In poster
 * mode a serialized PosterBean supplies the title, a styled jump button and the page to load. In
 * html mode, entered through Launcher.start, the title, jumpType and appAdManageId extras pick the
 * share-ad page and whether the share icon shows. onCreate sets the layout and calls initData,
 * which configures views, calls setupWebView and then wires the listeners. A throttled share tap
 * leads to loadShareContent, whose async result opens showShareDialog on the main thread; its
 * subscriptions live in shareDisposables until onDestroy disposes them.
 */
package com.evdanix.posters.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.evdanix.frame.FrameConfig
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.share.ShareHelper
import com.evdanix.library.share.selfshare.ShareContent
import com.evdanix.library.share.selfshare.ShareItem
import com.evdanix.library.share.selfshare.ShareIcons
import com.evdanix.posters.R
import com.evdanix.posters.helper.PosterRepository
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.model.ShareContentBean
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.widget.PosterShadowHelper
import com.evdanix.posters.widget.PosterWebView
import com.evdanix.qbankapp.appqbank.ui.other.SupportJsBridge

import java.util.concurrent.TimeUnit

/**
 * 海报html打开webView(全网页)
 */
class PosterHtmlActivity : AppCompatActivity() {
    /**
     * Non-null only when launched with poster_data; its presence selects poster mode for the
     * title, button, loaded URL and scroll handling.
     */
    private var poster: PosterBean? = null
    /**
     * Set only from html-mode extras and stays 0 in poster mode; it builds both the html-mode page
     * URL and the share link.
     */
    private var appAdManageId: Int = 0
    private var title: String? = null
    /**
     * Only 19 (share icon shown) and 21 (icon hidden) are acted on; any other value, including the
     * default 0, leaves the icon as the layout declares it.
     */
    private var jumpType: Int = 0
    /**
     * Created at most once in initData; onDestroy removes it from the button's handler queue.
     */
    private var buttonShowTask: ShowViewRunnable? = null
    /**
     * Collects share-content subscriptions so that onDestroy can dispose them and no result is
     * delivered after destruction.
     */
    private val shareDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * 显示内容
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        intent.extras?.let {
            // poster_data wins when both keys are present; a bundle with neither key leaves every
            // field at its default, which falls into the html branch with a null title and id 0.
            if (it.containsKey("poster_data")) {
                poster = (it.getSerializable("poster_data") as PosterBean)
            } else if (it.containsKey("poster_html_content")) {
                it.getString("poster_html_content")
                title = it.getString("title")
                jumpType = it.getInt("jumpType")
                appAdManageId = it.getInt("appAdManageId")

            }
        }
        if (null != poster) {
            findViewById<TextView>(R.id.poster_web_title).text = poster?.topTitle
            findViewById<ImageView>(R.id.poster_web_share).visibility = View.GONE
            findViewById<TextView>(R.id.poster_web_button).apply {
                visibility = View.VISIBLE
                text = poster?.jumpButtonText
                setTextColor(Color.parseColor(poster?.jumpButtonFontColor))
                // Draws the poster's button color as a rounded background with a 50dp corner
                // radius and a 3dp vertical shadow offset, both converted to pixels for the screen
                // density.
                PosterShadowHelper()
                        .setBackgroundColor(Color.parseColor(poster?.jumpButtonColor))
                        .setShadowDx(0)
                        .setShadowDy(DensityUtils.dp2px(this@PosterHtmlActivity, 3f))
                        .setRadius(DensityUtils.dp2px(this@PosterHtmlActivity, 50f))
                        .setShadowRadius(9)
                        .setShadowColor(Color.parseColor("#D8D8D8"))
                        .into(this)
            }
        } else {
            findViewById<TextView>(R.id.poster_web_title).text = title
            findViewById<TextView>(R.id.poster_web_button).visibility = View.GONE
            when (jumpType) {
                19 -> {
                    findViewById<ImageView>(R.id.poster_web_share).visibility = View.VISIBLE
                }
                21 -> {
                    findViewById<ImageView>(R.id.poster_web_share).visibility = View.GONE
                }
            }
        }
        setupWebView()
        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener {
            finish()
        }
        // Share taps pass through the throttle, so a burst of taps starts at most one share
        // request per second.
        bindThrottledClick(findViewById<ImageView>(R.id.poster_web_share), View.OnClickListener {
            loadShareContent()
        })
        // Runs the position-based navigation first and then the repository's jump handling; the
        // button is hidden in html mode, so clicks come from poster mode.
        findViewById<TextView>(R.id.poster_web_button).setOnClickListener {
            navigateToPoster()
            PosterRepository.jumpFromPoster(this, poster)
        }
        if (buttonShowTask == null) {
            buttonShowTask = ShowViewRunnable(findViewById<TextView>(R.id.poster_web_button))
        }
        // In poster mode the jump button shows while the page is within the top 2px and hides once
        // scrolled further, e.g. y=0 shows it and y=40 hides it; in html mode and for the top and
        // end callbacks nothing happens.
        findViewById<PosterWebView>(R.id.poster_web).mOnScrollChangeListener = (object : PosterWebView.OnScrollChangeListener {
            override fun onScroll(x: Int, y: Int) {
                if (null != poster) {
                    if (y < 2) {
                        findViewById<TextView>(R.id.poster_web_button).apply {
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.poster_web_button).apply {
                            visibility = View.GONE
                        }
                    }
                }
            }

            override fun onPageTop(x: Int, y: Int, oldX: Int, oldY: Int) {

            }

            override fun onPageEnd(x: Int, y: Int, oldX: Int, oldY: Int) {

            }

        })
    }

    /**
     * 跳转海报页面
     */
    private fun navigateToPoster() {
        // Position -1 routes to the special page and -2 to the ad page; any other value, including
        // 0, opens the normal poster page; a null poster does nothing.
        poster?.let { poster ->
            when (poster.position) {
                -1 -> PosterRepository.toSpecialPage(this, poster.id, 1)
                -2 -> PosterRepository.toAdPage(this, poster.id, 1)
                else -> PosterRepository.toPosterPage(this, poster.id, 1)
            }
        }
    }

    /**
     * 初始化 webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        findViewById<PosterWebView>(R.id.poster_web).let { webView ->
            WebSettingsHelper.getSettings(webView)
            with(webView) {
                // JavaScript must be on for the supportJs bridge below; zoom is off, and a wide
                // viewport with overview mode fits the page to the screen width.
                WebSettingsHelper.getSettings(webView).javaScriptEnabled = true
                WebSettingsHelper.getSettings(webView).setSupportZoom(false)
                WebSettingsHelper.getSettings(webView).builtInZoomControls = false
                WebSettingsHelper.getSettings(webView).useWideViewPort = true
                // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
                WebSettingsHelper.getSettings(webView).cacheMode = WebSettings.LOAD_NO_CACHE
                WebSettingsHelper.getSettings(webView).layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                WebSettingsHelper.getSettings(webView).loadWithOverviewMode = true
                WebSettingsHelper.getSettings(webView).setAppCacheEnabled(true)
                WebSettingsHelper.getSettings(webView).domStorageEnabled = true
                // Exposes SupportJsBridge to page scripts under the name supportJs.
                webView.addJavascriptInterface(SupportJsBridge(this@PosterHtmlActivity), "supportJs")
                // mixedContentMode exists only from API 21; compatibility mode lets an https page
                // load some http subresources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebSettingsHelper.getSettings(webView).mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
        }
        if (null != poster) {
            // displayType 1 loads the share-ad page for the poster's own id (0 when null), 2 loads
            // content as a URL, and any other value loads nothing.
            when (poster?.displayType) {
                1 -> {
                    findViewById<PosterWebView>(R.id.poster_web).loadUrl(buildShareUrl(poster?.appAdManageId
                            ?: 0))
                }
                2 -> {
                    findViewById<PosterWebView>(R.id.poster_web).loadUrl(poster?.content)
                }
            }
        } else {
            findViewById<PosterWebView>(R.id.poster_web).loadUrl(buildShareUrl(appAdManageId))
        }
        // Mirrors the page's load progress, 0 to 100, on the progress bar.
        findViewById<PosterWebView>(R.id.poster_web).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.poster_web_progress).progress = newProgress
            }
        }

        findViewById<PosterWebView>(R.id.poster_web).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.poster_web_progress).visibility = View.GONE
            }

            // Each new page shows the bar again and resets it to 0, and onPageFinished hides it,
            // so navigations inside the page get fresh progress.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                findViewById<ProgressBar>(R.id.poster_web_progress).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.poster_web_progress).progress = 0
            }
        }
    }

    companion object Launcher {
        /**
         * Adds no poster_data, so the started activity runs in html mode; htmlContent goes under
         * poster_html_content, the key initData checks for that mode.
         */
        fun start(context: Context, jumpType: Int, title: String, htmlContent: String, appAdManageId: Int) {
            context.startActivity(Intent(context, PosterHtmlActivity::class.java).apply {
                this.putExtras(Bundle().apply {
                    putString("title", title)
                    putString("poster_html_content", htmlContent)
                    putInt("jumpType", jumpType)
                    putInt("appAdManageId", appAdManageId)
                })
            }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_html)
        // The layout must be set before initData, which looks up every view by id.
        initData()
    }

    /**
     * Makes the given view visible when run; the instance is kept in buttonShowTask.
     */
    private class ShowViewRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.VISIBLE
        }
    }


    @SuppressLint("RxLeakedSubscription", "CheckResult")
    private fun loadShareContent() {
        //加载分享内容
        shareDisposables.add(PosterHelper.makeDuiaRequest().getShareContent(FrameConfig.getAppType(), 6).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ posterBeanIOutDataModel ->
                    posterBeanIOutDataModel.resInfo?.let {
                        showShareDialog(it)
                    }
                }, ErrorLogger))
    }


    /**
     * 防止重复点击
     */
    @SuppressLint("CheckResult")
    private fun bindThrottledClick(target: View, listener: View.OnClickListener) {
        // throttleFirst passes the first click and drops the rest for one second, e.g. taps at 0
        // ms, 400 ms and 1200 ms forward only the first and the third.
        com.jakewharton.rxbinding2.view.RxView.clicks(target).throttleFirst(1, TimeUnit.SECONDS).subscribe(ClickForwarder(listener, target)).isDisposed
    }

    /**
     * 分享弹窗
     */
    private fun showShareDialog(shareContentInfo: ShareContentBean) {
        // The link uses the appAdManageId field, which only the html-mode extras set; in poster
        // mode it stays 0.
        val shareUrl = buildShareUrl(appAdManageId)
        // Four fixed share targets, offered in this order.
        val shareActions = mutableListOf<ShareItem>()
        shareActions.add(ShareItem("微信好友", ShareIcons.WECHAT, Wechat.NAME, null))
        shareActions.add(ShareItem("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null))
        shareActions.add(ShareItem("QQ", ShareIcons.QQ, QQ.NAME, null))
        shareActions.add(ShareItem("QQ空间", ShareIcons.QZONE, QZone.NAME, null))
        val shareBean = ShareContent()
        shareBean.setText(shareContentInfo.txContent)
        shareBean.setTitle(shareContentInfo.txTitle)
        shareBean.setUrl(shareUrl)
        // Sets both a remote image URL and a local drawable; ShareHelper decides which one it
        // uses.
        shareBean.setImageUrl("https://tu.example/app/icon/app_icon.png")
        shareBean.setImageResource(R.drawable.v3_0_ic_share_launcher)
        shareBean.setShareItems(shareActions)
        ShareHelper.showShare(this, shareBean)
    }

    /**
     * 根据环境拼接分享广告地址
     */
    private fun buildShareUrl(appAdManageId: Int): String {
        // Picks the host by environment code and appends the id as decimal text, e.g. id 57 gives
        // a path ending in /shareAd/57; 127474 and 193010 use plain http, while 258546 and any
        // unknown code share the same https host.
        return when (FrameConfig.getApiEnv()) {
            127474 -> "http://advert.api.test.example/app/ad/shareAd/" + appAdManageId
            193010 -> "http://advert.api.rd.example/app/ad/shareAd/" + appAdManageId
            258546 -> "https://advert.api.example/app/ad/shareAd/" + appAdManageId
            else -> "https://advert.api.example/app/ad/shareAd/" + appAdManageId
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending share requests so their subscriber is not called after
        // destruction; the button's queued show task is removed next.
        shareDisposables.dispose()
        if (buttonShowTask != null) {
            findViewById<TextView>(R.id.poster_web_button).handler.removeCallbacks(buttonShowTask!!)
        }
    }
}
