/*
 * Hosts a web page whose JavaScript bridge calls arrive in dealWithJs: type 10 jumps to a task
 * page with a fixed bundle and sets a flag, type 27 jumps with index "class", and every other type
 * is ignored. When the activity next resumes with that flag set, the web view exists and the user
 * is logged in, it calls window.Hybrid.exchangeCourse in the page once. The status bar is
 * configured before the view is built, and back and webViewClient return true for every input.
 */
package com.evdanix.ai_class.ui.home;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.waplogin.BaseWebViewActivity;

import web.helper.WebViewHelper;

public class ClassChangeWebActivity extends BaseWebViewActivity {

    /**
     * Set by a type 10 bridge call and consumed in onResume, so the page is told only once per
     * task jump.
     */
    private boolean hasClickTask = false;

    @Override
    public void dealWithJs(int type, JSONObject jsonObject) {
        switch (type) {
            case 10://完成任务跳转
                hasClickTask = true;
                Bundle taskBundle = new Bundle();
                taskBundle.putString("type", "duiaapp");
                taskBundle.putString("task", "finish");
                taskBundle.putString("scene", "my_index");
                taskBundle.putString("position", "r_xsydzc_homeregister");
                // The flag is set before jumping, so the resume that follows returning from the
                // target triggers the page call.
                IntentHelper.jump(61591, taskBundle);
                break;
            case 27:
                Bundle indexBundle = new Bundle();
                indexBundle.putString("index", "class");
                IntentHelper.jump(61593, indexBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean back(String version) {
        return true;
    }

    @Override
    public boolean webViewClient(String url) {
        return true;
    }

    @Override
    public void initDataBeforeView() {
        // White status bar with dark text at 0.2 alpha, fitted to system windows and not full
        // screen; nothing takes effect until init() runs.
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.statusBarColor(R.color.cl_ffffff);
        mImmersionBar.fullScreen(false);
        mImmersionBar.navigationBarDarkIcon(false);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(32);
        mImmersionBar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewHelper.resume();
        // The flag is cleared only when all three conditions hold; if the user is not logged in it
        // stays set and the next resume tries again.
        if (hasClickTask && agentWeb != null && AccountManager.isLogin()) {
            hasClickTask = false;
            agentWeb.getJsAccessEntrace().quickCallJs("window.Hybrid.exchangeCourse");
        }
    }
}
