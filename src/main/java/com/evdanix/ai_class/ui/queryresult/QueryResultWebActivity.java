/*
 * Loads the page named by the Intent's "url" extra into an AgentWeb WebView, shows its title in a
 * custom title bar, and supports file uploads and sharing of rank images. initDataBeforeView reads
 * url, skuId and extType and creates the FileChooserHelper. findView styles the bar by skuId, and
 * initView builds the WebView. The chrome client stores the page's upload callback in
 * FileChooserHelper, and onActivityResult later completes it with the picked, photographed or
 * cropped file. The share icon calls a page function chosen by skuId, renders its result into an
 * image, asks for storage permission and opens a share panel. The warn icon toggles a stored
 * notice flag through a dialog.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.view.AiTwoBtTitleContentDialog;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.library.duia_utils.DpUtils;
import com.evdanix.library.share.ShareHelper;
import com.evdanix.library.share.selfshare.ShareConstant;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareItem;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import web.helper.FileChooserHelper;
import web.helper.WebViewHelper;

/**
 * Serves as the click listener for the title-bar icons through BaseView's onClick, and lets other
 * code change the share icon through ShareIconController's setShareIconVisible.
 */
public class QueryResultWebActivity extends DActivity implements BaseView,ShareIconController {

    /**
     * Created in initView. onClick, onKeyDown, onPause, onResume and onDestroy all use it, so they
     * expect initView to have run first.
     */
    private AgentWeb agentWeb;
    /**
     * Shared between the chrome client, which stores the page's pending upload callback here, and
     * onActivityResult, which hands the chosen or cropped file to that callback.
     */
    private FileChooserHelper fileChooserHelper;
    /**
     * Comes from the "url" extra and is loaded once in initView. It is null if the extra is
     * missing.
     */
    private String webUrl;
    private RelativeLayout contentLayout;

    //分享控件
    private TextView titleView;//标题
    private ImageView shareIcon;//分享按钮
    private ImageView backIcon;//返回
    private ImageView topImage;//上面图片
    private View topView;//状态栏占位
    private ImageView warnIcon;//提醒按钮
    /**
     * Given to LearnRankShareTask in the skuId -333 share branch.
     */
    private View aiRankingShareView;//学习分析分享的view
    /**
     * Created lazily on the first showProgress call and reused after that.
     */
    ProgressDialog progressDialog;
    /**
     * Comes from the "skuId" extra, default 0. It picks the title-bar styling in findView and the
     * page function and share task in onClick. A value with no matching branch makes the share
     * click do nothing.
     */
    private int skuId;
    /**
     * Comes from the "extType" extra, default 1. Only the RankShareTask in the skuId 31 branch
     * receives it.
     */
    private int extType;
    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_title);
        contentLayout = FBIA(R.id.rl_content);
        backIcon=FBIA(R.id.iv_back);
        topImage = FBIA(R.id.iv_top);
        topView = FBIA(R.id.view_top);
        warnIcon= FBIA(R.id.iv_warn);
        shareIcon = FBIA(R.id.iv_title_share);
        aiRankingShareView=FBIA(R.id.ai_ranking_share);
        // Read once and used for both placeholder heights below.
        int statusBarHeight = DpUtils.getStatusBarHeight(getBaseContext());
        RelativeLayout.LayoutParams topViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top image covers the status bar plus a 44 dp bar. For example, if dip2px returns 132
        // and the status bar is 72 px, the image is 204 px tall.
        topViewLp.height = DpUtils.dip2px(getBaseContext(), 44.0F) + statusBarHeight;
        topImage.setLayoutParams(topViewLp);
        RelativeLayout.LayoutParams topViewLp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because initImmersionBar turns off fitsSystemWindows, content draws under the status
        // bar. This view, exactly as tall as the status bar, reserves that strip.
        topViewLp1.height = statusBarHeight;
        topView.setLayoutParams(topViewLp1);
        // Depends on initDataBeforeView having set skuId. While it is unset, skuId is 0 and this
        // styling is skipped.
        if(skuId==-333) {//该sku的标题栏样式不同
            backIcon.setImageResource(R.drawable.ai_v3_0_title_back_img_black);
            topImage.setBackgroundResource(R.drawable.ai_fx_tbg3x);
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setImageResource(R.drawable.ai_sy_fxq3x);
            // For app types 6, 7 and 46 the warn icon stays hidden. For every other type it is
            // shown.
            if(AppConfig.getAppType() == 6||AppConfig.getAppType() == 7 ||AppConfig.getAppType() == 46){
                warnIcon.setVisibility(View.GONE);
            }else{
                warnIcon.setVisibility(View.VISIBLE);
            }
            // Starts the icon in the stored notice state, so it matches what onClick and the
            // dialogs later toggle.
            if(LoginStateHelper.isReportRankNoticeOn()){
                warnIcon.setImageResource(R.drawable.ai_classreport_warn_on);
            }else{
                warnIcon.setImageResource(R.drawable.ai_classreport_warn_off);
            }
            titleView.setTextColor(getResources().getColor(R.color.cl_13110f));
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_query_result;
    }

    @Override
    public void initDataBeforeView() {
        //获取webUrl
        webUrl = getIntent().getStringExtra("url");
        // Defaults to 0 when the extra is absent, so none of the special skuId branches apply.
        skuId=getIntent().getIntExtra("skuId",0);
        extType=getIntent().getIntExtra("extType",1);
        //初始化fileChooserHelper
        fileChooserHelper = new FileChooserHelper(this);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Lets the layout extend behind the status bar. This is why findView sizes topView and
        // topImage from the status bar height.
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.fullScreen(false)
                .navigationBarDarkIcon(false)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
    }

    @Override
    public void initListener() {
        // All three icons are routed to onClick, even when findView has hidden the share or warn
        // icon.
        ClickHelper.bindClick(backIcon, this);
        ClickHelper.bindClick(shareIcon, this);
        ClickHelper.bindClick(warnIcon, this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        //初始化WebView
        contentLayout.removeAllViews();
        // Installs the client fields declared below, strict security checking and a no-network
        // error layout, then go(webUrl) starts loading immediately.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.ai_webview_nonet_layout,-1)//无网络图片
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(webUrl);
        // File-scheme access and both file-URL cross-access options are turned off, the first two
        // through QueryResultHooks and the universal one directly on WebSettings.
        QueryResultHooks.setAllowFileAccess(agentWeb.getAgentWebSettings().getWebSettings(), false);
        QueryResultHooks.setAllowFileAccessFromFileURLs(agentWeb.getAgentWebSettings().getWebSettings(), false);
        agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);
        // Exposes SupportJsInterface to page scripts under the name "supportJs".
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsInterface(this));

    }

    /**
     * 显示加载框
     */
    public void showProgress(){
        // Reuses the one dialog instance. setDismissible(true) lets the user close it before the
        // share task finishes.
        if(progressDialog==null){
            progressDialog=new ProgressDialog();
            progressDialog.setDismissible(true);
        }
        progressDialog.show(getSupportFragmentManager(),null);
    }

    /**
     * 取消加载框
     */
    public void dismissProgress(){
        // Must follow a showProgress call, because progressDialog stays null until showProgress
        // creates it.
        progressDialog.dismiss();
    }

    /**
     * webViewClient帮助类
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a load finishes, the bar shows the full page title without the 12-character
            // cut made in onReceivedTitle. An empty title keeps the current text.
            String title = view.getTitle();
            if (StringUtils2.isNotEmpty(title)) {
                titleView.setText(title);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancels the load on any certificate error. There is no path that proceeds past the
            // error.
            sslErrorHandler.cancel();
        }

        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (!StringUtils2.isNotEmpty(url)) {
                    return true;
                }
                shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is swallowed. Any other URL is loaded into this same WebView, whatever
            // its scheme.
            if (!StringUtils2.isNotEmpty(url)) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (StringUtils2.isNotEmpty(title) && titleView != null) {
                // Long titles are cut. For example, a 15-character title shows its first 12
                // characters plus "...", 15 characters in all.
                if (title.length()>12){
                    titleView.setText(title.substring(0, 12)+"...");
                }else {
                    titleView.setText(title);
                }
            }
        }

        //Android 5.0以上
        @RequiresApi(api = 21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            String[] acceptType = fileChooserParams.getAcceptTypes();
            if (acceptType.length == 0) {
                return true;
            }
            fileChooserHelper.setFilePathCallback(valueCallback);
            if (acceptType[0].contains("video")) {
                fileChooserHelper.openVideoChooser();
            } else {
                fileChooserHelper.openImageChooser();
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The older overloads store a single-Uri callback with setUploadMessage, while the API
            // 21 path uses setFilePathCallback. onActivityResult checks both.
            fileChooserHelper.setUploadMessage(uploadFile);
            if (acceptType.contains("video")) {
                fileChooserHelper.openVideoChooser();
            } else {
                fileChooserHelper.openImageChooser();
            }
        }

        @Override
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            fileChooserHelper.setUploadMessage(valueCallback);
            if (acceptType.contains("video")) {
                fileChooserHelper.openVideoChooser();
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), 70);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            fileChooserHelper.setUploadMessage(uploadFile);
            // With no accept type given, only images are offered, again under request code 70.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 70);
        }
    };

    /**
     * super is not called, so every activity result is handled only in this method.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            // On cancel, the file-related codes clear the helper's stored callbacks so the page is
            // not left waiting. Every cancelled result then returns here.
            if (requestCode == 50 || requestCode == 60 || requestCode == 5003
                    || requestCode == 70) {
                fileChooserHelper.cancelCallbacks();
            }
            return;
        }
        //文件选择
        if (requestCode == 70) {
            Uri result = null;
            // The URI is taken only from a successful result that carries data.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // filePathCallback takes priority over uploadMessage. The callback that was used is
            // cleared so a later result cannot reach it again.
            if (fileChooserHelper.getFilePathCallback() != null) {
                fileChooserHelper.getFilePathCallback().onReceiveValue(new Uri[]{result});
                fileChooserHelper.setFilePathCallback(null);
            } else if (fileChooserHelper.getUploadMessage() != null) {
                fileChooserHelper.getUploadMessage().onReceiveValue(result);
                fileChooserHelper.setUploadMessage(null);
            }
            //裁剪所选图片
        } else if (requestCode == 60) {
            if (data != null && data.getData() != null) {
                // Sends the picked image to cropping under request code 5003, so the cropped
                // result comes back in the next branch.
                fileChooserHelper.cropImage(data.getData(), 1, 1, 5003);
            }
            //裁剪结果
        } else if (requestCode == 5003) {
            // The path uses the current photo index, which is then increased. Index 0 reads
            // "/temporary0.png" in the external cache directory, and the next crop uses index 1.
            String imagePath = getExternalCacheDir() + "/temporary" + fileChooserHelper.getPhotoIndex() + ".png";
            fileChooserHelper.setPhotoIndex(fileChooserHelper.getPhotoIndex() + 1);
            Bitmap photo = null;
            try {
                // A decode failure is caught and leaves photo null.
                photo = fileChooserHelper.decodeBitmap(imagePath, 320, 320);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (photo != null) {
                photo.compress(Bitmap.CompressFormat.PNG, 70, baos);
            }
            // Whichever upload callback is pending receives the helper's image URI, the array form
            // wrapping it as a single element.
            if (fileChooserHelper.getUploadMessage() != null) {
                fileChooserHelper.getUploadMessage().onReceiveValue(fileChooserHelper.getImageUri());
            }
            if (fileChooserHelper.getFilePathCallback() != null) {
                fileChooserHelper.getFilePathCallback().onReceiveValue(new Uri[]{fileChooserHelper.getImageUri()});
            }
            //拍照结果
        } else if (requestCode == 50) {
            try {
                // Below Lollipop the legacy camera URI is cropped, but only while an upload
                // message is pending. On later versions the camera URI is used while a file-path
                // callback is pending. With no pending callback, the method returns early.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserHelper.getUploadMessage() == null) {
                        return;
                    }
                    if (fileChooserHelper.getLegacyCameraUri() != null) {
                        fileChooserHelper.cropImage(fileChooserHelper.getLegacyCameraUri(), 1, 1, 5003);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserHelper.getFilePathCallback() == null) {
                        return;
                    }
                    if (fileChooserHelper.getCameraUri() != null) {
                        fileChooserHelper.cropImage(fileChooserHelper.getCameraUri(), 1, 1, 5003);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the last grant result decides. For {DENIED, GRANTED} the flag is true, and for an
        // empty array it stays false.
        boolean isAllGranted = false;
        // 以最后一项授权结果为准
        if (grantResults.length >= 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            isAllGranted = true;
        }
        // Code 10001 opens the camera and 10002 opens the album. A denial or an exception shows
        // the same toast. Any other code goes to the base class handler.
        switch (requestCode) {
            case 10001://相机权限
                try {
                    if (isAllGranted) {
                        fileChooserHelper.openCamera();
                    } else {
                        ToastHelper.show("请允许相机权限");
                    }
                } catch (Exception e) {
                    ToastHelper.show("请允许相机权限");
                }
                break;
            case 10002://SDcard读写权限
                try {
                    if (isAllGranted) {
                        fileChooserHelper.openAlbum();
                    } else {
                        ToastHelper.show("请允许相册权限");
                    }
                } catch (Exception e) {
                    ToastHelper.show("请允许相册权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            // If the page has history, agentWeb.back() steps back. Otherwise the activity
            // finishes. When agentWeb is null, the click does nothing.
            if (agentWeb != null && !agentWeb.back()) {
                finish();
            }
        }else if(id==R.id.iv_title_share){//分享
            // Each branch calls a different page function through callJs. The string that function
            // returns is passed to a share task that renders an image and reports a file path.
            if(skuId== 31){
                // Flow: the page result arrives, the progress dialog opens, and RankShareTask
                // (given both skuId and extType) builds the image. On success, read and write
                // storage permission is requested before the four-platform share. On error, the
                // dialog closes and a toast is shown.
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.cpaRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String o) {
                        Log.i("duan",o);
                        showProgress();
                        new RankShareTask(skuId,extType,QueryResultWebActivity.this,o, new ShareResultCallback() {
                            @Override
                            public void onSuccess(String path) {
                                dismissProgress();
                                PermissionHelper.request(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {//权限通过,分享四个平台
                                        shareFourPlatforms(path);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastHelper.show("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastHelper.show("分享失败");
                            }
                        });

                    }
                });
            }else if(skuId== 133) {
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.middleRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i("duan",s);
                        showProgress();
                        // Same flow as the skuId 31 branch, but this RankShareTask constructor
                        // receives no extType.
                        new RankShareTask(skuId,QueryResultWebActivity.this,s, new ShareResultCallback() {
                            @Override
                            public void onSuccess(String path) {
                                dismissProgress();
                                PermissionHelper.request(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {//权限通过,分享四个平台
                                        shareFourPlatforms(path);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastHelper.show("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastHelper.show("分享失败");
                            }
                        });

                    }
                });
            }else if(skuId== -333){
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.learnRank()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String o) {
                        // Only this branch checks for a null page result, and it shows a toast
                        // instead of starting a task.
                        if(o==null){
                            ToastHelper.show("暂无分享数据");
                        }else{
                            Log.i("duan",o);
                            showProgress();
                            // LearnRankShareTask renders using aiRankingShareView, and success
                            // leads to the two-platform share instead of the four-platform one.
                            new LearnRankShareTask(QueryResultWebActivity.this,aiRankingShareView,o, new ShareResultCallback() {
                                @Override
                                public void onSuccess(String path) {
                                    dismissProgress();
                                    PermissionHelper.request(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {//权限通过,分享两个平台
                                            shareWechatPlatforms(path);
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            ToastHelper.show("权限获取失败");
                                        }
                                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }

                                @Override
                                public void onError() {
                                    dismissProgress();
                                    ToastHelper.show("分享失败");
                                }
                            });
                        }
                    }
                });


            }else if(skuId== 8) {
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.accRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i("duan",s);
                        showProgress();
                        // AccRankShareTask receives neither skuId nor extType.
                        new AccRankShareTask(QueryResultWebActivity.this,s, new ShareResultCallback() {
                            @Override
                            public void onSuccess(String path) {
                                dismissProgress();
                                PermissionHelper.request(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {//权限通过,分享四个平台
                                        shareFourPlatforms(path);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastHelper.show("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastHelper.show("分享失败");
                            }
                        });

                    }
                });
            }else if(skuId== 772){
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.taxRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i("duan",s);
                        showProgress();
                        // Same as the skuId 133 branch, using the same RankShareTask constructor.
                        new RankShareTask(skuId,QueryResultWebActivity.this,s, new ShareResultCallback() {
                            @Override
                            public void onSuccess(String path) {
                                dismissProgress();
                                PermissionHelper.request(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {//权限通过,分享四个平台
                                        shareFourPlatforms(path);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastHelper.show("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastHelper.show("分享失败");
                            }
                        });

                    }
                });
            }
        }else if(R.id.iv_warn==id){//消息提醒
            // The dialog offers the opposite of the current state. The stored flag only changes
            // when its right button is clicked.
            if(LoginStateHelper.isReportRankNoticeOn()){//消息提醒的状态切换
                showWarnOffDialog(getString(R.string.ai_report_rank_notice_off_content));
            }else{
                // 24 and 29 are passed as showWarnOnDialog's paddingTop and paddingBottom.
                showWarnOnDialog(getString(R.string.ai_report_rank_notice_on_content),24,29);
            }
        }
    }

    /**
     * 分享---两个平台
     */
    private void shareWechatPlatforms(final String path) {
        // Each ShareItem takes a label, a ShareConstant, a platform NAME and null.
        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem("微信好友", ShareConstant.WECHAT, Wechat.NAME,null));
        shareItems.add(new ShareItem("朋友圈",ShareConstant.WECHAT_MOMENTS,WechatMoments.NAME, null));
        ShareContent mShareContent = new ShareContent();
        mShareContent.setImagePath(path);
        mShareContent.setShareItems(shareItems);
        mShareContent.setShareListener(new ShareListener() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Each share starts a background thread that waits 3 seconds and then calls
                // ReuseCoreApi.completeTasks. If the wait is interrupted, the call still runs, so
                // it happens exactly once either way, off the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                            ReuseCoreApi.completeTasks( AccountManager.getUserId(), 4, -1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            ReuseCoreApi.completeTasks( AccountManager.getUserId(), 4, -1);
                        }
                    }
                }.start();
            }
        });
        ShareHelper.share(this, mShareContent);
    }
    /**
     * 分享---四个平台
     */
    private void shareFourPlatforms(final String path) {
        // Same as shareWechatPlatforms, with Weibo and QQ added for four entries. It uses the same
        // delayed completeTasks listener.
        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem("微信好友", ShareConstant.WECHAT, Wechat.NAME,null));
        shareItems.add(new ShareItem("朋友圈",ShareConstant.WECHAT_MOMENTS,WechatMoments.NAME, null));
        shareItems.add(new ShareItem("微博",ShareConstant.SINA_WEIBO,SinaWeibo.NAME, null));
        shareItems.add(new ShareItem("QQ",ShareConstant.QQ,QQ.NAME, null));
        ShareContent mShareContent = new ShareContent();
        mShareContent.setImagePath(path);
        mShareContent.setShareItems(shareItems);
        mShareContent.setShareListener(new ShareListener() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                            ReuseCoreApi.completeTasks( AccountManager.getUserId(), 4, -1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            ReuseCoreApi.completeTasks(  AccountManager.getUserId(), 4, -1);
                        }
                    }
                }.start();
            }
        });
        ShareHelper.share(this, mShareContent);
    }

    @Override
    protected void onDestroy() {
        Log.d("payment","onDestroy");
        // Clears the WebView cache and ends the WebView lifecycle before the activity's own
        // teardown.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees key events first. When it consumes one, the activity's default handling,
        // such as finishing on back, is skipped.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pauses the WebView before the activity pauses. onResume restores it after
        // super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("payment","onResume");
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        WebViewHelper.resume();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands permission results to QueryResultHooks.dispatchPermissionsResult with this
        // activity. handlePermissionsResult is package-private and final, so only classes in this
        // package can call it.
        QueryResultHooks.dispatchPermissionsResult(this, requestCode, permissions, grantResults);
    }



    @Override
    public void setShareIconVisible(final int visible) {
        if(shareIcon!=null) {
            // The change is posted to shareIcon with a 500 ms delay, so it runs on the UI thread.
            // Nothing happens if findView has not bound shareIcon yet.
            shareIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (visible == View.VISIBLE) {
                        shareIcon.setVisibility(View.GONE);
                    } else {
                        shareIcon.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);
        }
    }
    /**
     * 开启提醒
     */
    private void showWarnOnDialog(String content, int paddingTop, int paddingBottom) {
        // The left button's listener is empty. The right button stores the flag as on, switches
        // the icon, calls AiClassFrameHelper.setClassReportRankNotice and records an analytics
        // event.
        AiTwoBtTitleContentDialog.getInstance(false,false, Gravity.CENTER)
                .setOnLeftClickListener(new BaseView() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setOnRightClickListener(new BaseView() {
                    @Override
                    public void onClick(View next) {
                        LoginStateHelper.setReportRankNoticeOn(true);
                        warnIcon.setImageResource(R.drawable.ai_classreport_warn_on);
                        AiClassFrameHelper.getInstance().setClassReportRankNotice();
                        MobclickAgent.onEvent(AppContextHelper.getContext(), "v5_15_class_reportbank_notice_on");
                    }
                })
                .setTitleTv("温馨提示")
                .setActionLeftTv("取消")
                .setActionRightTv("开启提醒")
                .setActionRightColor(R.color.cl_e0ba67)
                .setContentTv(content)
                .show(getSupportFragmentManager(), "");
    }
    /**
     * 关闭提醒
     */
    private void showWarnOffDialog(String content) {
        // Mirrors showWarnOnDialog. The right button stores the flag as off, switches the icon and
        // calls setClassReportRankNotice, but records no analytics event.
        AiTwoBtTitleContentDialog.getInstance(false,false, Gravity.CENTER)
                .setOnRightClickListener(new BaseView() {
                    @Override
                    public void onClick(View v) {
                        LoginStateHelper.setReportRankNoticeOn(false);
                        warnIcon.setImageResource(R.drawable.ai_classreport_warn_off);
                        AiClassFrameHelper.getInstance().setClassReportRankNotice();
                    }
                })
                .setOnLeftClickListener(new BaseView() {
                    @Override
                    public void onClick(View next) {
                    }
                })
                .setTitleTv("温馨提示")
                .setActionLeftTv("取消")
                .setActionRightTv("关闭提醒")
                .setActionRightColor(R.color.cl_e0ba67)
                .setContentTv(content)
                .show(getSupportFragmentManager(), "");
    }
}
