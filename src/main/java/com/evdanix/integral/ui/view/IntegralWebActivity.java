/*
 * Shows one web page from the url extra in a WebView, under a title bar whose back arrow finishes
 * the activity. A plain WebViewClient keeps links inside the view, and the back key first walks
 * the WebView's history before leaving. When showIntgCenterBtn is true, a right title text opens
 * the points centre through IntgHelper's callback.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.integral.R;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

/**
 * A points page of the wap site (exchange details, lottery, rules, my exchanges): the page at the
 * extra "url"; with "showIntgCenterBtn" the title offers the points centre.
 */
public class IntegralWebActivity extends DActivity {

    private TitleView titleView;
    private WebView webView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_web;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.intg_web_title);
        webView = (WebView) FBIA(R.id.intg_web_view);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_ffffff).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, v -> finish());
        if (getIntent().getBooleanExtra("showIntgCenterBtn", false)) {
            titleView.setRightText("积分中心", v -> IntgHelper.getInstance().getIntgCallBack().jumpIntegralCenterNewActivity(false));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank; nothing is loaded.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the view; only on the first page does it close
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
