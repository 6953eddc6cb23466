/*
 * Runs once per process and wires up push, map, chat, login, pay, module, image, crash-report and
 * hot-fix libraries. It also syncs the stored user id with the local user database. Static fields
 * expose the application, an activity list and the current user to other code. Logging follows
 * debugMode, which is false here, so every LogUtils level is switched off.
 */
package com.example.duia.olqbank.application;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.evdanix.andfix.AndFixManager;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.init.InitHelper;
import com.evdanix.kj.kjb.session.KjbSession;
import com.evdanix.kj.kjb.util.KjbUserUtil;
import com.evdanix.module.core.ModuleManager;
import com.evdanix.reportcrash.CrashReporter;
import com.evdanix.xn.XnChatHelper;
import com.example.administrator.circle_of_friends.config.CircleConfig;
import com.example.duia.olqbank.StringRes;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.LoginChecker;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UpdateConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.WebReloadEvent;

public class SoftApplication extends MultiDexApplication{
    private static SoftApplication application;
    public static SoftApplication instance;

    public static List<Activity> activityStack = new ArrayList<Activity>();
    private static Users currentUser;

    private static String cachedValue = "";

    private static boolean debugMode = false;


    @Override
    public void onCreate() {
        SDKInitializer.initialize(this);

        instance = SoftApplication.this;
        super.onCreate();
        application = this;
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        XnChatHelper.init(getApplicationContext(), "");

        // Keeps only one JPush notification at a time in the notification tray.
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 1);
        UpdateConfig.setDebug(false);

        configureLogging();

        // Logged in with a stored user, the uid goes to KjbSession and is saved. Logged in with no
        // user row, or with a DbException that leaves user null, the saved id is cleared. Not
        // logged in, it is cleared as well.
        boolean isLogin = LoginChecker.isLogin(this);
        Log.i("xyz===islogin",isLogin+"");
        if (isLogin) {
            Users user = null;
            try {
                user = UserInfo_DB.getDB(SoftApplication.this).findFirst(Users.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (user != null) {
                int uid = user.getId();
                KjbSession.setUserId(uid);
                KjbUserUtil.saveUserId(this, uid);
            } else {
                KjbUserUtil.clearUserId(this);
            }
        } else {
            KjbUserUtil.clearUserId(this);
        }

        InitHelper.init(getApplicationContext());
        com.evdanix.module_frame.offline.OfflineFrameHelper.getInstance().init(new com.evdanix.qbankapp.appqbank.helper.AQbankOfflineCallBack());
        // The build's app type, for the shared modules and the pay SDK.
        com.evdanix.frame.AppConfig.setAppType(com.evdanix.qbankapp.appqbank.api.BuildManager.getInstance().getAppType());
        PayCreater.getInstance().setAppType(com.evdanix.qbankapp.appqbank.api.BuildManager.getInstance().getAppType());
        // The pay SDK's wap user is the logged-in user (login token) on this device; a payment that
        // succeeded has the open web pages reload.
        PayCreater.getInstance().setCallBack(new PayCreater.CallBack() {
            @Override
            public PayCreater.WapUserInfo getWapUserInfo() {
                return new PayCreater.WapUserInfo(AccountManager.getLoginToken(), AppInfoHelper.getDeviceId());
            }

            @Override
            public void paySuccess(String orderId) {
                EventBus.getDefault().postSticky(new WebReloadEvent());
            }

            @Override
            public void payBookSuccess(String orderId) {
                EventBus.getDefault().postSticky(new WebReloadEvent());
            }
        });
        duia.duiaapp.login.core.helper.LoginLifecycleHelper.Companion.binderLifecycle(this);

        ModuleManager.init(this, 3, getResources().getString(StringRes.qbank_app_name));

        ImageLoader.getInstance().init(CircleConfig.create(this));
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        CrashReporter.getInstance().init(getApplicationContext());

        Set<String> sets = new HashSet<String>();
        // The tag set passed is empty; the outcome goes to PushTagCallback.
        JPushInterface.setTags(this, sets, new PushTagCallback(this));

        AndFixManager.getInstance().init(this);


    }



    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * All six LogUtils levels are switched together, all off unless debugMode is true.
     */
    private void configureLogging() {
        if (!isDebugMode()) {
            LogUtils.allowD = false;
            LogUtils.allowE = false;
            LogUtils.allowI = false;
            LogUtils.allowV = false;
            LogUtils.allowW = false;
            LogUtils.allowWtf = false;
        } else {
            LogUtils.allowD = true;
            LogUtils.allowE = true;
            LogUtils.allowI = true;
            LogUtils.allowV = true;
            LogUtils.allowW = true;
            LogUtils.allowWtf = true;
        }
    }

    /**
     * Returns the installed package's versionCode, or 0 when the package lookup throws.
     */
    public int getVersionCode() {
        int versionCode = 0;
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Stored in a static field, so the user is shared across the whole process.
     */
    public void setCurrentUser(Users user) {
        currentUser = user;
    }
}
