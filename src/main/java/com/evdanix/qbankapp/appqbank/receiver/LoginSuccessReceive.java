/*
 * Reacts to login broadcasts. A logout action clears stored user info, runs the question-bank
 * logout hook, closes the settings screen and stops there. A login-success action, whose name is
 * built from the package name, runs the login hook only when the user helper reports a logged-in
 * user. Every path except logout then checks for a fast-login flag. It posts a pay page event when
 * a tab type was left in the login bundle, and it passes the user's ids and profile to the live
 * module.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;
import com.evdanix.qbankapp.appqbank.helper.QbankStarter;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;
import com.evdanix.tool_core.helper.EventHelper;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.living.sdk.core.helper.common.LivingLoginHelper;
import pay.webview.PayWebViewEvent;

public class LoginSuccessReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("duia.login.outside.logout.success".equals(intent.getAction())) {//退出登录
            LoginUserInfoHelper.getInstance().resetUserInfo();
            QbankInitHelper.onLogout(context);
            ActivityUtils.finishActivity(AQbankSettingActivity.class);
            Log.d("LoginSuccessReceive", "用户注销成功！");
            // Returning here keeps the fast-login, event and live-module steps below from running
            // after a logout.
            return;
        } else if ((context.getPackageName() + ".loginSuccess").equals(intent.getAction())) {// 登录成功广播
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                QbankInitHelper.onLoginSuccess(context);
            }
        }
        //快速登录跳转
        if (intent.getBundleExtra("scheme") != null && intent.getBundleExtra("scheme").getString("sjjFastLogin") != null && intent.getBundleExtra("scheme").getString("sjjFastLogin").equals("sjjFastLogin")) {
            QbankStarter.start(context, 1);
        }

        // Reads from the login helper's bundle, not from this intent. An absent key yields an
        // empty string, so no event is posted.
        String vidyo = LoginIntentHelper.getInstance().getBundle().getString("qbankTabType","");
        if (!StringUtils.isEmpty(vidyo)) {
            EventHelper.post(new PayWebViewEvent());
        }
        LivingLoginHelper.livingToLoginSuccess(
                intent,
                AccountManager.getStudentId(),
                LoginUserInfoHelper.getInstance().getUserId(),
                LoginUserInfoHelper.getInstance().getUserInfo().getUsername(),
                LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());
    }
}
