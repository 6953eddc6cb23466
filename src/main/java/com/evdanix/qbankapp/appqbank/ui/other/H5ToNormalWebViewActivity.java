/*
 * Shows a web page in an AgentWeb view inside this activity, with a title bar whose back button,
 * share icon and right-hand text react to the loaded URL. The URL, its type and the two wx values
 * come from the launching intent, read in initDataBeforeView and again in onNewIntent, and
 * initWebView then rebuilds the web view around them. File uploads requested by the page go
 * through a FileChooserHelper whose pending callbacks are completed in onActivityResult, or after
 * the camera permission result. Lifecycle calls are forwarded to AgentWeb, and a sticky
 * WebReloadEvent reloads the current page.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.PageJumpHelper;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ActivityStackHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.listener.RecentNoticeView;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.ByteArrayOutputStream;

import web.helper.FileChooserHelper;
import web.helper.WebViewHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.webview.WebReloadEvent;

public class H5ToNormalWebViewActivity extends DActivity implements BaseView, ShareView, RecentNoticeView {
    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout contentLayout;
    /**
     * Null until initWebView runs; onPause, onResume and onDestroy use it without a null check, so
     * they rely on initView having run first.
     */
    private AgentWeb agentWeb;
    private String url;
    private ImageView shareIconView;
    private ProgressDialog shareLoadingDialog;
    /**
     * Holds at most one share subscription: onShareSubscribe disposes the previous one, and
     * dismissing the loading dialog disposes the current one.
     */
    private io.reactivex.disposables.Disposable shareDisposable;
    private TextView rightTitleView;
    /**
     * Only the values "53" and "54" change anything: they pick the right-hand title text in
     * initWebView and its click action in onClick.
     */
    private String urlType;
    private String wxPath;
    private String wxOriginalId;
    private FileChooserHelper fileChooserHelper;
    private View lineView;
    private boolean finishOnBack = false;

    // Body of onRequestPermissionsResult, reached through PermissionsResultDispatcher
    final void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the camera permission; when it is granted, the helper opens the
        // camera.
        switch (requestCode) {
            case 1:
                // Only the last entry of grantResults is checked. For example, results [GRANTED,
                // DENIED] give false, and an empty array from an interrupted request also gives
                // false.
                boolean granted = grantResults.length >= 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    fileChooserHelper.startCamera();
                }
                break;
            default:
                // Calls the superclass implementation rather than this class's override, so other
                // request codes do not loop back into the dispatcher.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsResultDispatcher.dispatch(this, requestCode, permissions, grantResults);
    }
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // initListener and initWebView use these views, so findView must run before both of them.
        titleView = (TextView) FBIA(R.id.tv_title);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
        backLayout = (RelativeLayout) FBIA(R.id.rl_back);
        shareIconView = (ImageView) FBIA(R.id.iv_title_share);
        rightTitleView = (TextView) FBIA(R.id.tv_title_right);
        lineView = FBIA(R.id.line);
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, if the activity stack holds no main activity, IntentHelper opens target
        // 61593 with no extras.
        if (!ActivityStackHelper.getInstance().hasMainActivity()) {
            IntentHelper.jumpTo(61593, null);
        }
    }

    @Override
    public void finishActivity() {
        // Goes through the overridden finish so the fallback jump above also applies here.
        finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.aqbank_activity_normal_webview;
    }

    @Override
    public void hideShareLoading() {
        if (shareLoadingDialog != null) {
            shareLoadingDialog.dismiss();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        // onNewIntent reads these same four extra keys again; a missing extra leaves its field
        // null.
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
        wxPath = getIntent().getStringExtra("wx_path");
        wxOriginalId = getIntent().getStringExtra("wx_originalId");
        // A missing or empty url closes the activity. finish() only schedules the close, so the
        // helper below is still created.
        if (!StringUtils2.isNotEmpty(url)) {
            finish();
        }
        // Created before initView because the chrome client callbacks and onActivityResult both
        // dereference it.
        fileChooserHelper = new FileChooserHelper(this);
    }

    @Override
    public void initListener() {
        // ClickHelper routes all three views to this activity's onClick.
        ClickHelper.setOnClick(backLayout, this);
        ClickHelper.setOnClick(shareIconView, this);
        ClickHelper.setOnClick(rightTitleView, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        this.initWebView();
    }

    public void initWebView() {
        // initWebView runs again from onNewIntent, so the old web view is destroyed and removed
        // before a new one is attached.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        // Clears the previous web view and any error view it left behind, so only the new view
        // fills contentLayout.
        contentLayout.removeAllViews();

        // Builds the view as a match-parent child of contentLayout with the default progress
        // indicator, the two client fields below, strict security, and a no-network layout for
        // main-frame errors, then starts loading url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);
        // The page's JavaScript can reach the bridge under the name supportJs. It receives the
        // wxPath and wxOriginalId values current at this call, so onNewIntent must set them before
        // calling initWebView.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsBridge(this, this, wxPath, wxOriginalId));
        // Type "53" only shows the right-hand text. Type "54" also sets its colour and hides the
        // divider line.
        if("53".equals(urlType)){
            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setText("邀请记录");
        } else if ("54".equals(urlType)) {
            rightTitleView.setTextColor(Color.parseColor("#1F85ED"));
            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setText("合伙人规则");
            lineView.setVisibility(View.GONE);
        }
    }
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // An empty title is skipped here. onReceivedTitle sets the title without this check.
            String title = webView.getTitle();
            if(StringUtils2.isNotEmpty(title)){
                titleView.setText(title);
            }
            // The share icon is shown only for URLs containing the /c/ path.
            // shouldOverrideUrlLoading runs the same test, so the icon updates both when
            // navigation starts and when the page finishes.
            if (url.contains(".learnsite.example/c/")) {
                shareIconView.setVisibility(View.VISIBLE);
            } else {
                shareIconView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load on any certificate error; no error is ever let through.
            sslErrorHandler.cancel();

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Converts the request URL to a string and reuses the string overload. A null request,
            // a null URL or an empty string returns true, which blocks that navigation.
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if(StringUtils2.isNotEmpty(url)){
                    return shouldOverrideUrlLoading(webView, url);
                } else {
                    return true;
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if(StringUtils2.isNotEmpty(url)){
                if (url.contains(".learnsite.example/c/")) {
                    shareIconView.setVisibility(View.VISIBLE);
                } else {
                    shareIconView.setVisibility(View.GONE);
                }
                // Every non-empty URL, whatever its scheme, is loaded in this same view. Returning
                // true stops WebView from loading it a second time.
                webView.loadUrl(url);
                return true;
            } else {
                return true;
            }

        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Stores the multi-file callback and lets the helper show its chooser. Returning true
            // tells WebView the callback will be answered later, from onActivityResult.
            fileChooserHelper.setUploadCallbackAboveL(filePathCallback);
            fileChooserHelper.showChooser();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> callback) {
            fileChooserHelper.setUploadMessage(callback);
            Intent i = new Intent(
                    Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"), 1);
        }

        @Override
        public void openFileChooser(ValueCallback callback,
                                    String acceptType) {
            fileChooserHelper.setUploadMessage(callback);
            Intent i = new Intent(
                    Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"), 1);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            fileChooserHelper.setUploadMessage(uploadMsg);
            fileChooserHelper.showChooser();
        }
    };

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For a cancelled result with a known code, the pending callbacks are cleared so the page
        // is not left waiting on them.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Code 50 is a camera capture. It sends the captured image to a 1:1 crop that
                // returns with code 5003, using cropUri with uploadMessage below Lollipop and
                // cameraUriForAboveL with the above-L callback from Lollipop on; it returns early
                // if no callback is pending.
                case 50:
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (fileChooserHelper.getUploadMessage() == null) {
                                return;
                            }
                            if (fileChooserHelper.getCropUri() != null) {
                                fileChooserHelper.cropImage(fileChooserHelper.getCropUri(), 1, 1, 5003);
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (fileChooserHelper.getUploadMessageAboveL() == null) {
                                return;
                            }
                            if (fileChooserHelper.getCameraUriForAboveL() != null) {
                                fileChooserHelper.cropImage(fileChooserHelper.getCameraUriForAboveL(), 1, 1, 5003);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is only logged, and the pending callback stays unanswered.
                        e.printStackTrace();
                    }
                    break;
                case 5003:
                    // The crop result is read from a numbered cache file. With index 2 it reads
                    // "<externalCache>/temporary2.png", then bumps the index to 3, decoded within
                    // 320x320 bounds.
                    String imagePath = getExternalCacheDir() + "/temporary" + fileChooserHelper.getPhotoIndex() + ".png";
                    fileChooserHelper.setPhotoIndex(fileChooserHelper.getPhotoIndex() + 1);
                    Bitmap bm = fileChooserHelper.decodeBitmap(imagePath, 320, 320);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 70, baos);
                    // Whichever callback is pending receives getCameraUri(), not the path of the
                    // decoded file.
                    if (fileChooserHelper.getUploadMessage() != null) {
                        fileChooserHelper.getUploadMessage().onReceiveValue(fileChooserHelper.getCameraUri());
                    }
                    if (fileChooserHelper.getUploadMessageAboveL() != null) {
                        fileChooserHelper.getUploadMessageAboveL().onReceiveValue(new Uri[]{fileChooserHelper.getCameraUri()});
                    }
                    break;
                case 1:
                    // Answers the picker started by openFileChooser with its data, or null, then
                    // clears the callback so it is used only once.
                    if (fileChooserHelper.getUploadMessage() != null) {
                        fileChooserHelper.getUploadMessage().onReceiveValue(intent == null ? null : intent.getData());
                        fileChooserHelper.setUploadMessage(null);
                    }
                    break;
                case 60:
                    // Code 60 is a picked image; it goes through the same 1:1 crop to code 5003.
                    if (intent != null && intent.getData() != null) {
                        fileChooserHelper.cropImage(intent.getData(), 1, 1, 5003);
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case 1:
                case 50:
                case 60:
                case 5003:
                    fileChooserHelper.clearUploadMessage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            // Reads the URL before any back step. Order-list and pay result pages close at once.
            // Otherwise AgentWeb goes back in its history, or the activity closes when there is no
            // history; if the page left was a commodity page, it closes as well.
            String url = agentWeb.getWebCreator().getWebView().getUrl();

            if (finishOnBack ||
                    (StringUtils2.isNotEmpty(url) && (url.contains(".learnsite.example/wap/order/list") ||
                    url.contains(".learnsite.example/pay/fail") ||
                    url.contains(".learnsite.example/pay/success")))) {
                finish();
            } else {
                if (!agentWeb.back()) {
                    finish();
                } else {
                    if (StringUtils2.isNotEmpty(url) && url.contains(".learnsite.example/wap/commodity")) {
                        finish();
                    }
                }
            }
        } else if (id == R.id.tv_title_right) {
            // For type "53", a logged-in user opens the invitation record page. Otherwise
            // IntentHelper opens target 61591 with the string extras below.
            if(urlType.equals("53")){
                if(AccountManager.isLogin()){
                    PageJumpHelper.jumpToInvitationRecord(this);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("type","learnapp");
                    bundle.putString("task","finish");
                    bundle.putString("from_location","from_partner_invitation");
                    bundle.putString("scene","my_index");
                    bundle.putString("position","r_xsydzc_homeregister");
                    IntentHelper.jumpTo(61591, bundle);
                }

            }else if(urlType.equals("54")){
                // Calls the page function window.Hybrid.ruleShow with no arguments.
                agentWeb.getJsAccessEntrace().quickCallJs("window.Hybrid.ruleShow");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the superclass finishes destroying the activity.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the title back button, except that it has no
        // commodity-page check: an empty URL or an order or pay result page closes the activity,
        // then AgentWeb may step back, and anything else falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null) {
            String url = agentWeb.getWebCreator().getWebView().getUrl();
            if (finishOnBack ||
                    !StringUtils2.isNotEmpty(url)) {
                finish();
                return true;
            } else {
                if (url.contains(".learnsite.example/wap/order/list") ||
                        url.contains(".learnsite.example/pay/fail") ||
                        url.contains(".learnsite.example/pay/success")) {
                    finish();
                    return true;
                }
                if (agentWeb.handleKeyEvent(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces all four values, nulls included, and rebuilds the view. Unlike
        // initDataBeforeView, an empty url does not close the activity here.
        url = intent.getStringExtra("url");
        urlType = intent.getStringExtra("urlType");
        wxPath = intent.getStringExtra("wx_path");
        wxOriginalId = intent.getStringExtra("wx_originalId");
        this.initWebView();
    }

    @Override
    public void onPause() {
        // Pauses the web view before the superclass pause.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when this subscriber registers, and it runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReload(WebReloadEvent webReloadEvent) {
        if (webReloadEvent != null) {
            if (agentWeb != null) {
                if (agentWeb.getUrlLoader() != null) {
                    agentWeb.getUrlLoader().reload();
                }
            }
        }
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Runs after both the web view and the superclass have resumed.
        WebViewHelper.onActivityResume();
    }

    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Disposing the old subscription keeps only the latest share request alive.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        shareDisposable = disposable;
    }

    @Override
    public void showShareLoading() {
        // The dialog is created lazily once and reused. Dismissing it, including by a touch
        // outside, disposes the pending share subscription.
        if (shareLoadingDialog == null) {
            shareLoadingDialog = new ProgressDialog();
            shareLoadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (shareDisposable != null) {
                        shareDisposable.dispose();
                        shareDisposable = null;
                    }

                }
            });
            shareLoadingDialog.setCancelOnTouchOutside(true);
            shareLoadingDialog.setMessage("加载中...");
        }
        // Shown with a null tag through the support fragment manager; hideShareLoading dismisses
        // it.
        shareLoadingDialog.show(getSupportFragmentManager(), null);
    }
}
