package com.evdanix.video.answerquestion;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.onlineconfig.core.OnlineConfig;
import com.evdanix.sso.SsoRequestBuilder;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.VideoR;
import com.evdanix.video.base.BasePage;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWapLoginFree;
import com.evdanix.video.config.VideoConfig;
import com.evdanix.video.db.UserVideoDbHelper;
import com.evdanix.video.utils.NetworkUtils;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.VideoStatistics;
import com.tencent.mars.xlog.Log;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnswerQuestionPage extends BasePage {

    private View rootView;
    public WebView webView;
    private LinearLayout loadingLayout;

    private WebSettings webSettings;
    /**
     * Shared by every instance and appended unchanged to url only in load mode 2, so it must
     * already carry any separator it needs.
     */
    public static String urlParams = "";
    /**
     * Static handler asked about every intercepted link in load mode 2; while it is null those
     * links return false and the WebView follows them itself.
     */
    private static UrlHandler urlHandler;
    private RelativeLayout noNetworkLayout;
    private Button retryButton;
    /**
     * Stays empty until setUrl is called; while empty, reloadPage hides the WebView and loads
     * nothing, so setUrl has to run before onCreateView or refresh.
     */
    private String url = "";
    /**
     * Any intercepted link whose decoded form contains this base address is treated as a product
     * link.
     */
    private String orderUrl;
    private String xnUrl;

    public AnswerQuestionPage(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {

        rootView = LayoutInflater.from(context).inflate(
                VideoR.layout.viewpager_answerquestion, null);

        webView = (WebView) rootView.findViewById(VideoR.id.answerqusetion_web);
        loadingLayout = (LinearLayout) rootView
                .findViewById(VideoR.id.answerqusetion_ll_loading);
        noNetworkLayout = (RelativeLayout) rootView
                .findViewById(VideoR.id.nonetwork_layout);
        retryButton = (Button) rootView.findViewById(VideoR.id.againbutton);

        // Settings are applied before reloadPage starts the first load, so JavaScript and DOM
        // storage are already on for it.
        initWebSettings();
        reloadPage();
        return rootView;
    }

    public void reloadPage() {

        if (NetworkUtils.isNetworkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            String oc_order_url = OnlineConfig.getInstance().getConfigParams(context, "urlOrder");
            String oc_xn_url = OnlineConfig.getInstance().getConfigParams(context, "urlXn");
            // Resets the remembered product id, so the comId logged with a later xn_sku link comes
            // only from product links opened after this reload.
            SpUtils.putString(context, "comId", "");
            if (!TextUtils.isEmpty(oc_order_url)) {
                orderUrl = oc_order_url;
            } else {
                if (VideoConfig.apiEnv == 3) {
                    orderUrl = "http://item.test.evdanix.com/c";
                } else {
                    orderUrl = "http://item.evdanix.com/c";
                }
            }
            if (!TextUtils.isEmpty(oc_xn_url)) {
                xnUrl = oc_xn_url;
            } else {
                xnUrl = "http://bj-p4.ntalker.com/";
            }

            if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }

            if (!TextUtils.isEmpty(url)) {
                loadUrl();
                webView.setWebViewClient(new WebViewClient() {

                    // Forwards to the String overload; a request without a URL returns true, so
                    // the WebView does not navigate.
                    @TargetApi(21)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        if (request != null && request.getUrl() != null) {
                            String url = request.getUrl().toString();
                            if (!TextUtils.isEmpty(url)) {
                                return shouldOverrideUrlLoading(view, url);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        com.tencent.mars.xlog.Log.e("NewAnswerQuestion", "url shou:" + url);
                        // In the other mode every path, including the catch, ends in returning
                        // true, so the WebView never follows a link by itself and navigation
                        // happens only through the explicit loadUrl below.
                        if (VideoConfig.loadMode == 2) {
                            if (urlHandler != null) {
                                // The context must be a VideoPlayActivity, since its courseId and
                                // int_id are cast out of it and passed to the handler.
                                return urlHandler.handleUrl(url,
                                        ((VideoPlayActivity) context).courseId, ((VideoPlayActivity) context).int_id);
                            }
                            return false;
                        } else {
                            try {
                                // Colons and slashes are encoded first so decoding gives them back
                                // unchanged, while other escapes such as %7B and %22 become the
                                // braces and quotes that the JSON search below needs.
                                String decode = URLDecoder.decode(url.replace("%20", "\\+").replace(":", "%3A").replace("/", "%2F"), "utf-8");
                                com.tencent.mars.xlog.Log.e("NewAnswerQuestion", "urlStr" + decode);
                                if (decode.contains(orderUrl)) {
                                    // Takes the last path segment without its extension from the
                                    // raw url, so ".../c/12345.html" gives "12345"; if the last
                                    // dot comes before the last slash, substring throws and the
                                    // catch only logs it.
                                    String comId = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                                    if (!TextUtils.isEmpty(comId)) {
                                        com.tencent.mars.xlog.Log.e("NewAnswerQuestion", "商品详情 拦截 comId:" + comId);
                                        SpUtils.putString(context, "comId", comId);
                                    }
                                    // The product event is sent even when comId came out empty.
                                    VideoStatistics.getInstance().handleAction(context, 8, 3, comId);

                                } else if (decode.contains("xn_sku")) {
                                    // The greedy match runs from the first { to the last }, so a
                                    // link carrying {"xn_sku":5,"xn_key":"k","xnSeat":"1"} yields
                                    // that whole object for parsing.
                                    Pattern pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                                    Matcher matcher = pattern.matcher(decode);
                                    boolean flag = matcher.find();
                                    if (flag) {
                                        JSONObject object = JSON.parseObject(matcher.group());
                                        // If xn_sku is missing, unboxing the null Integer throws
                                        // and the catch only logs the error.
                                        int xnSku = object.getInteger("xn_sku");
                                        String xnId = object.getString("xn_key");
                                        String xnSeat = object.getString("xnSeat");
                                        com.tencent.mars.xlog.Log.e("NewAnswerQuestion", "xnSku" + xnSku + " xnId:" + xnId + "comId:" + SpUtils.getString(context, "comId", ""));
                                        // An xnSeat of "1" sends action 12, any other non-empty
                                        // value sends 11, and an empty or missing seat sends
                                        // nothing.
                                        if (!TextUtils.isEmpty(xnSeat)) {
                                            if (xnSeat.equals("1")) {
                                                VideoStatistics.getInstance().handleAction(context, 12, null, null, VideoConfig.consultSource, xnSku, xnId);
                                            } else {
                                                VideoStatistics.getInstance().handleAction(context, 11, null, null, VideoConfig.consultSource, xnSku, xnId);
                                            }
                                        }
                                    }
                                } else {
                                    // Links of any other kind are loaded explicitly in this same
                                    // WebView.
                                    webView.loadUrl(url);
                                }
                            } catch (Exception e) {
                                com.tencent.mars.xlog.Log.e("NewAnswerQuestion", "e:" + e.toString());
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Makes the WebView visible again, since onReceivedError may have hidden
                        // it, and shows the loading overlay; onPageFinished hides only the
                        // overlay.
                        webView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        loadingLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onReceivedError(WebView view,
                                                WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // Only a failure of the main document swaps in the no-network layout; a
                        // failed image or script leaves the page shown.
                        if (request != null && request.isForMainFrame()) {
                            view.setVisibility(View.GONE);
                            noNetworkLayout.setVisibility(View.VISIBLE);
                        }
                    }

                });
            } else {
                webView.setVisibility(View.GONE);
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        // The listener is set on every reloadPage call, whichever branch ran. It calls loadUrl
        // directly, so the base addresses and the WebViewClient stay as the last reloadPage left
        // them. With no connection a click does nothing.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    loadUrl();
                    webView.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void refresh() {
        super.refresh();
        // A refresh reruns the whole network check, address resolution and client setup.
        reloadPage();
    }

    public void initWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // JavaScript and DOM storage let the loaded page run scripts that keep their state in
        // local storage.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
    }


    /**
     * Receives the clicked address plus the hosting activity's courseId and int_id; returning true
     * keeps the WebView from following the link.
     */
    public interface UrlHandler {
        public boolean handleUrl(String str, int courseId, int intId);
    }

    /** Loads the page: as it is in load mode 2, else through the login address. */
    private void loadUrl() {
        if (VideoConfig.loadMode == 2) {
            webView.loadUrl(url + urlParams);
        } else {
            String finalUrl = buildLoginUrl(url);
            // An empty result from buildLoginUrl leaves the current page untouched.
            if (!TextUtils.isEmpty(finalUrl)) {
                webView.loadUrl(finalUrl);
            }
        }
    }

    /**
     * Signs wapUrl with the stored user's id and password, using a VideoWapLoginFree payload of
     * app type, an xnNum of 1 and a sku. Any exception along the way returns "", which loadUrl
     * treats as nothing to load.
     */
    private String buildLoginUrl(String wapUrl) {
        String resultUrl = "";
        try {
            UserVideoInfo userVideoInfo = UserVideoDbHelper.getInstance().getUserVideoInfo(context);
            int appId = VideoStatistics.getInstance().getAppType(context);
            VideoWapLoginFree loginFree = new VideoWapLoginFree();
            loginFree.setAppType(appId);
            loginFree.setXnNum(1);
            // 预约的sku，rsku
            if (userVideoInfo.getRskuId() > 0) {
                // A positive rskuId takes priority over skuId; an rskuId of 0 with a skuId of 42
                // sends "42".
                loginFree.setSku(String.valueOf(userVideoInfo.getRskuId()));
            } else {
                loginFree.setSku(String.valueOf(userVideoInfo
                        .getSkuId()));
            }
            resultUrl = SsoRequestBuilder.buildSignedUrlWithPath(userVideoInfo.getUserId(),
                    userVideoInfo.getPassword(), "1", loginFree, wapUrl);
        } catch (Exception e) {
        }
        return resultUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
