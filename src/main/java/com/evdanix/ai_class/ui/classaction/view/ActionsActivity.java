package com.evdanix.ai_class.ui.classaction.view;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.waplogin.BaseWebViewActivity;

import web.helper.WebViewHelper;

/** The class activities page of the user's SKU, a page of the class server's site. */
public class ActionsActivity extends BaseWebViewActivity {

    @Override
    public void dealWithJs(int type, JSONObject jsonObject) {
        switch (type) {
            case 10://完成任务跳转
                Bundle taskBundle = new Bundle();
                taskBundle.putString("type", "duiaapp");
                taskBundle.putString("task", "finish");
                taskBundle.putString("scene", "my_index");
                taskBundle.putString("position", "r_xsydzc_homeregister");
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
        // The caller passes no address: the page is the user's and the SKU's on the class server.
        url = UrlHostHelper.apiURL() + "wap/class/activity?userId=" + AccountManager.getUserId()
                + "&skuId=" + SkuHelper.getSkuId(this);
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
    }
}
