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

    private static final java.util.List<android.content.BroadcastReceiver> RECEIVERS = new java.util.ArrayList<>();

    /**
     * The app's receivers of the local broadcasts its modules send (login, log-out, posters, open classes, the question bank),
     * each with the actions its senders use. Registered once an Application: a new one replaces
     * the ones before.
     */
    public static void registerReceivers(Context context) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager manager =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
        for (android.content.BroadcastReceiver receiver : RECEIVERS) {
            manager.unregisterReceiver(receiver);
        }
        RECEIVERS.clear();
        String pkg = context.getPackageName();
        register(manager, new com.evdanix.qbankapp.appqbank.receiver.LoginSuccessReceive(),
                "duia.login.outside.logout.success", pkg + ".loginSuccess");
        register(manager, new com.evdanix.qbankapp.appqbank.receiver.SSXPosterReceiver(), "POSTER_CLICK_ACTION");
        register(manager, new com.evdanix.qbankapp.appqbank.receiver.OpenCourseReceiver(), pkg + ".opencourse.share");
        register(manager, new com.evdanix.qbankapp.appqbank.receiver.QbankReceiver(), pkg + ".QBANK_ACTION");
    }

    private static void register(androidx.localbroadcastmanager.content.LocalBroadcastManager manager,
                                 android.content.BroadcastReceiver receiver, String... actions) {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager.registerReceiver(receiver, filter);
        RECEIVERS.add(receiver);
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

    /** After a log-out elsewhere: the shell forgets the user too. */
    public static void onLogout(Context context) {
        clearLoginState(context);
    }

    /** After a login: fetches the user's student number, which the live classes join with. */
    public static void onLoginSuccess(Context context) {
        LoginUserInfoHelper.getInstance().getUserSid(sid -> Log.d("QbankInitHelper", "student number " + sid));
    }

    /** Opens the consult chat of the class, asked for from the tab type (see TabTypes): the SKU's consult type "1" chats on XNActivity. */
    public static void openConsult(Context context, String clazzId, String tabType, int type) {
        Class<?> chat = "1".equals(com.evdanix.qbankapp.appqbank.utils.ConsultHelper.getConsultType())
                ? com.evdanix.xn.XNActivity.class : com.evdanix.xn.MeiQiaActivity.class;
        context.startActivity(new Intent(context, chat)
                .putExtra("clazzId", clazzId).putExtra("tabType", tabType).putExtra("type", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A SKU's action from the question bank: a web address opens its page. */
    public static void handleSkuAction(Context context, int skuId, String actionParam, String actionExtra) {
        if (actionParam == null || !actionParam.startsWith("http")) {
            Log.e("QbankInitHelper", "no action " + actionParam + " in SKU " + skuId);
            return;
        }
        context.startActivity(new Intent(context, com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity.class)
                .putExtra("url", actionParam).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void clearLoginState(Context context) {
        com.evdanix.frame.UserHelper.clear();
        LoginUserInfoHelper.getInstance().clear();
    }
}
