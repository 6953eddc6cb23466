package com.evdanix.tool_core.waplogin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

/**
 * A web page of the app's own site, opened at the intent's "url". The page talks to the app
 * through "supportJs": postMessage hands a JSON message with its "type" to dealWithJs, back asks
 * whether the screen may close. Screens set their status bar in initDataBeforeView.
 */
public abstract class BaseWebViewActivity extends DActivity {

    protected AgentWeb agentWeb;
    protected String url;
    private FrameLayout contentLayout;

    /** A message of the page: its type and the whole message. */
    public abstract void dealWithJs(int type, JSONObject jsonObject);

    /** Whether the page of the version may close the screen. */
    public abstract boolean back(String version);

    /** Whether the web view loads the address itself (false: the screen took it). */
    public abstract boolean webViewClient(String url);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        mImmersionBar = ImmersionBar.with(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        // Set by the screen in initDataBeforeView.
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.tc_activity_base_web;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        contentLayout = FBIA(R.id.fl_web_content);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String address) {
                        return !webViewClient(address);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new PageBridge());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        if (agentWeb == null || !agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /** The page's side: its messages come on a web thread and are handled on the main thread. */
    public class PageBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            final JSONObject json = JSON.parseObject(message);
            runOnUiThread(() -> dealWithJs(json.getIntValue("type"), json));
        }

        @JavascriptInterface
        public void back(String version) {
            runOnUiThread(() -> {
                if (BaseWebViewActivity.this.back(version)) {
                    finish();
                }
            });
        }
    }
}
