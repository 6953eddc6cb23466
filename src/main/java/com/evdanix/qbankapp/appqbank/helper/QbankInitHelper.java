package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.frame.AccountManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/** The login module's screens and state as the shell uses them. */
public class QbankInitHelper {
    private static final String LOGIN = "duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity";
    private static final String USER_INFO = "duia.duiaapp.login.ui.userinfo.view.UserInfoActivity";

    private static void open(Context context, String activity, Intent extras) {
        try {
            Intent intent = new Intent(context, Class.forName(activity));
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("QbankInitHelper", "no screen " + activity);
        }
    }

    public static boolean isLogin() {
        return AccountManager.isLogin();
    }

    /** The register (sign-up) screen, with where it was asked from for the statistics. */
    public static void openRegister(Context context, int skuId, String scene, String position) {
        open(context, LOGIN, new Intent().putExtra("skuId", skuId).putExtra("scene", scene)
                .putExtra("position", position).putExtra("register", true));
    }

    public static void toLogin(Context context, int skuId, String scene, String position) {
        open(context, LOGIN, new Intent().putExtra("skuId", skuId).putExtra("scene", scene)
                .putExtra("position", position));
    }

    public static void openUserInfo(Context context) {
        open(context, USER_INFO, null);
    }

    public static void clearLoginState(Context context) {
        com.evdanix.frame.UserHelper.clear();
        LoginUserInfoHelper.getInstance().clear();
    }
}
