/*
 * Shows a web page inside AgentWeb, either for a serialized PosterBean or for a plain URL.
 * onCreate picks the case from the intent extras that launchPoster and launchWeb write, then fills
 * url and pageTitle. It then builds the AgentWeb with a chrome client that keeps the title bar
 * current and a web view client that routes navigation through its own shouldOverrideUrlLoading,
 * and only after that loads url. Once loading has started, it turns off file access, registers the
 * JavaScript bridge and installs a download listener. The fields url, poster and pageTitle are
 * written while parsing and read later by the callbacks.
 */
package com.evdanix.posters.ui

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.DownloadListener
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.library.duia_utils.StringUtils
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DeviceUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern

class PosterAgentWebActivity : AppCompatActivity() {
    private var agentBuilder: AgentWeb.CommonBuilder? = null
    private var url: String? = null
    /**
     * Stays null when the activity was opened through launchWeb, and that null is what gets passed
     * to JumpInterface.
     */
    private var poster: PosterBean? = null
    private var pageTitle: String? = null

    init {
        // Instance is created but never attached to a WebView
        UrlLoadingWebViewClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activiy_agent_web)
        intent.extras?.run {
            if (containsKey("poster_data")) {
                poster = getSerializable("poster_data") as PosterBean
                pageTitle = poster?.topTitle
                // Only displayType 2 with jumpType 22 adds query parameters; every other
                // combination loads content unchanged.
                url = when (poster?.displayType) {
                    2 -> when (poster?.jumpType) {
                        22 -> {
                            // Picks "&" if content already has a query string, so the added
                            // parameters never start a second "?".
                            val sep = if (poster?.content?.contains("?") == true) "&" else "?"
                            if (poster?.jumpButtonText!!.contains("+")) {
                                // Only the first two parts of the split are used, so "a+b+c" sends
                                // btnText1=a and btnText2=b.
                                val tp = poster?.jumpButtonText!!.split("+")
                                poster?.content + sep + "os=2&btnText1=" + tp[0] + "&btnText2=" + tp[1]
                            } else {
                                poster?.content + sep + "os=2&btnText1=" + poster?.jumpButtonText
                            }
                        }
                        else -> poster?.content
                    }
                    else -> poster?.content
                }
            } else if (containsKey("web_url")) {
                url = getString("web_url")
                if (url != null && !url!!.contains("www.xiaohongshu.com")) {
                    url += if (url!!.contains("?")) "&os=2" else "?os=2"
                }
                if (containsKey("web_title")) {
                    pageTitle = getString("web_title")
                }
            }
        }
        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener { finish() }
        // Clears the container before AgentWeb attaches its own WebView with match-parent size
        // (-1, -1).
        findViewById<RelativeLayout>(R.id.rl_content).removeAllViews()
        val agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<RelativeLayout>(R.id.rl_content), RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .let {
                    agentBuilder = it
                    it.setWebChromeClient(object : WebChromeClient() {
                        override fun onReceivedTitle(view: WebView?, s: String?) {
                            super.onReceivedTitle(view, s)
                            if (StringUtils.isEmpty(pageTitle)) {//原生传的title优先
                                pageTitle = s
                            }
                            // Runs on every page title the WebView reports. A title supplied
                            // through the intent stays fixed, while a missing one follows each
                            // page.
                            findViewById<TextView>(R.id.poster_web_title).text = pageTitle
                        }
                    })
                }.setWebViewClient(object : WebViewClient() {
                    @RequiresApi(21)
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Always returns true, so the WebView never navigates by itself. Any real
                        // load happens through view.loadUrl in the String overload.
                        if (request != null && request.url != null) {
                            val temp = request.url.toString()
                            if (!DeviceUtils.isLegalUrl(temp)) {
                                return true
                            }
                            shouldOverrideUrlLoading(view, temp)
                        }
                        return true
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        if (!DeviceUtils.isLegalUrl(url)) {
                            return true
                        }
                        try {
                            // Non-HTTP schemes are handed to another app via ACTION_VIEW when one
                            // can handle them, and are otherwise dropped. Either way the page
                            // stays put.
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                if (DeviceUtils.isIntentAvailable(intent)) {
                                    // 处理Intent
                                    startActivity(intent)
                                }
                                return true
                            }
                        } catch (e: Exception) {
                            // A failure while parsing or launching returns false, which lets the
                            // WebView handle that URL itself.
                            return false
                        }

                        var matcher: Matcher? = null
                        try {
                            // Turns %20 into a literal "+" and escapes ":" and "/" before
                            // decoding, so decoding yields spaces while ":" and "/" keep their
                            // places.
                            val temp = url.replace("%20".toRegex(), "\\+")
                            matcher = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE).matcher(
                                    URLDecoder.decode(temp.replace(":".toRegex(), "%3A").replace("/".toRegex(), "%2F"), "utf-8"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Only URLs with no brace span are loaded. A matching URL is consumed
                        // without navigating anywhere.
                        if (matcher == null || !matcher.find()) {
                            view?.loadUrl(url)
                        }
                        return true
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url)


        // These settings are applied after go(url) has already been called on the builder chain.
        agentWeb.apply {
            WebSettingsHelper.setFileAccess(agentWebSettings.webSettings, false)
            WebSettingsHelper.setFileUrlAccess(agentWebSettings.webSettings, false)
            agentWebSettings.webSettings.apply {
                allowUniversalAccessFromFileURLs = false
                minimumFontSize = 8
            }
            // Exposes JumpInterface to page scripts under the name "supportJs" and passes it the
            // current poster, which may be null.
            jsInterfaceHolder.addJavaObject("supportJs", JumpInterface(this@PosterAgentWebActivity, poster))
            webCreator.webView.run {
                // Every download request ends in a toast instead of a download.
                setDownloadListener(UnsupportedDownloadListener.instance)
            }
        }
    }

    private class UnsupportedDownloadListener : DownloadListener {
        companion object {
            /**
             * One shared listener serves every activity instance, which works because the listener
             * holds no state.
             */
            val instance = UnsupportedDownloadListener()
        }

        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            ToastHelper.showToast("暂不支持展示")
        }
    }

    /**
     * Reloads every URL that passes isLegalUrl into the same WebView and ignores the others. Both
     * overloads return true.
     */
    class UrlLoadingWebViewClient internal constructor() : WebViewClient() {

        override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap) {
            super.onPageStarted(webView, url, bitmap)
        }

        @TargetApi(21)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (request.url == null){
                return true
            }
            val temp = request.url.toString()
            if (!DeviceUtils.isLegalUrl(temp)) {
                return true
            }
            // The String overload performs the load, and its result is ignored because this method
            // returns true regardless.
            shouldOverrideUrlLoading(view, temp)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (!DeviceUtils.isLegalUrl(url)) {
                return true
            }
            view.loadUrl(url)
            return true
        }
    }

    companion object {
        /**
         * Packs the whole PosterBean as a Serializable under "poster_data", which onCreate checks
         * before "web_url".
         */
        fun launchPoster(context: Context, posterBean: PosterBean){
            context.run {
                val intent = Intent(this, PosterAgentWebActivity::class.java)
                val bun = Bundle()
                bun.putSerializable("poster_data", posterBean)
                intent.putExtras(bun)
                startActivity(intent)
            }
        }

        fun launchWeb(context: Context, url: String?=null, title: String?=null){
            context.run {
                val intent = Intent(this, PosterAgentWebActivity::class.java)
                val bun = Bundle()
                // An empty or null url is left out of the bundle, so onCreate finds neither key
                // and url stays null when passed to go.
                if (!StringUtils.isEmpty(url)){
                    bun.putString("web_url", url)
                }
                if (!StringUtils.isEmpty(title)){
                    bun.putString("web_title", title)
                }
                intent.putExtras(bun)
                startActivity(intent)
            }
        }
    }

}
