/*
 * Keeps the app's session in step with the SDKs it uses. Login pushes the current user into the
 * KJB, live, video statistics, question bank, upload and chat helpers, and logout resets them to
 * user id 0 or no user. Both paths hand a LogintoPersonBean to the default EventBus. User data is
 * read back from UserStorage and UserManager, and the current SKU comes from the "ssx_sku" pref,
 * which isVip, the live and KJB setup, push tags and consultation all consult. The consult methods
 * fill the chat SDK's parameter and title-bar bundles, while startConsultation records a
 * statistics call and may open an H5 consult page. Most methods use the application context held
 * in SSXApplicationLike.ssxApplication, so it must be set before they run.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.apptag.reader.core.AppTagReader;
import com.evdanix.config.AppTypeConfig;
import com.evdanix.duiba.everyday_exercise.db.EveryExtTableDao;
import com.evdanix.duiba.kjb_lib.common.KjbHelper;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QbankConfig;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoStatistics;
import com.evdanix.xn.XnConsultHelper;
import com.evdanix.xn.XnUserHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.evdanix.zhibo.live.LiveManager;
import com.market.reader.core.MarketReader;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.UserManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.ImageUrlUtils;
import duia.duiaapp.login.ui.userlogin.login.data.UserStorage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionHelper {
    /**
     * chatIdSource picks the chat id source. 0 reads pref "ssx_xiaoneng" and falls back to "XN_SETTING_ID_1".
     * 1 reads online config "XN_CHAT_ID_ZC" and falls back to "XN_SETTING_ID_2". Any other value
     * sends "".
     */
    public static void openConsult(int chatIdSource, String groupName, String scene, String position, String time) {
        String xnId;
        String savedXnId = "";
        if (chatIdSource == 0) {
            savedXnId = PrefsUtils.getString(SSXApplicationLike.ssxApplication, "ssx_xiaoneng", savedXnId);
            if (TextUtils.isEmpty(savedXnId)) {
                xnId = "XN_SETTING_ID_1";
            } else {
                xnId = savedXnId;
            }
        } else if (chatIdSource == 1) {
            String onlineXnId = OnlineConfig.getInstance().getConfigParams(SSXApplicationLike.ssxApplication, "XN_CHAT_ID_ZC");
            xnId = TextUtils.isEmpty(onlineXnId) ? "XN_SETTING_ID_2" : onlineXnId;
        } else {
            xnId = savedXnId;
        }
        // Resets the per-SKU counter stored under "xn_" plus the cached SKU id to 0; for SKU 5 the
        // key is "xn_5".
        PrefsUtils.putInt(SSXApplicationLike.ssxApplication, "xn_" + DataCacheUtil.getSkuEntity(SSXApplicationLike.ssxApplication).getSkuId(), 0);
        String appTag = AppTagReader.readTag(SSXApplicationLike.ssxApplication);
        Bundle bundle = new Bundle();
        bundle.putString("xnId", xnId);
        bundle.putString("groupName", groupName);
        bundle.putInt("appType", AppTypeConfig.appType);
        // appName joins the app label and the tag from AppTagReader with an underscore, so label L
        // and tag t give "L_t".
        bundle.putString("appName", getAppName() + "_" + appTag);
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        bundle.putString("time", time);
        // The second bundle styles the chat title bar: colours from resources, the back image
        // ssx_back, and two elements hidden.
        Bundle bundle2 = new Bundle();
        bundle2.putInt("barlayoutcolor", SSXApplicationLike.ssxApplication.getResources().getColor(R.color.xn_title_color));
        bundle2.putInt("bartitlecolor", SSXApplicationLike.ssxApplication.getResources().getColor(R.color.titletextcolor));
        bundle2.putBoolean("bbtvisible", false);
        bundle2.putInt("barbackimg", R.drawable.ssx_back);
        bundle2.putBoolean("baroverimgvisible", false);
        XnConsultHelper.setChatParams(bundle);
        XnConsultHelper.setTitleBarStyle(bundle2);
        MobclickAgent.onEvent(SSXApplicationLike.ssxApplication, "total_zixun", "总咨询");
        // commit writes the zeroed unread count to the "config" prefs synchronously before the
        // method goes on.
        SSXApplicationLike.ssxApplication.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("unreadcount", 0).commit();
        // Scene, position and time are also saved to prefs, overwriting the values from the
        // previous consult.
        PrefsUtils.putString(SSXApplicationLike.ssxApplication, "scene", scene);
        PrefsUtils.putString(SSXApplicationLike.ssxApplication, "position", position);
        PrefsUtils.putString(SSXApplicationLike.ssxApplication, "time", time);
    }

    /**
     * Current time in milliseconds since the epoch, as a decimal string.
     */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Like openConsult, but the caller supplies the chat id. An empty id falls back per
     * chatIdSource, and a chatIdSource outside 0 and 1 sends "".
     */
    public static void openConsultWithId(int chatIdSource, String chatId, String groupName, String scene, String position, String time) {
        String xnId;
        if (chatIdSource == 0) {
            if (TextUtils.isEmpty(chatId)) {
                xnId = "XN_SETTING_ID_1";
            } else {
                xnId = chatId;
            }
        } else if (chatIdSource == 1) {
            if (TextUtils.isEmpty(chatId)) {
                xnId = "XN_SETTING_ID_2";
            } else {
                xnId = chatId;
            }
        } else {
            xnId = "";
        }
        // From here on the steps match openConsult, except that the "xn_" counter for the SKU is
        // not reset.
        String appTag = AppTagReader.readTag(SSXApplicationLike.ssxApplication);
        Bundle bundle = new Bundle();
        bundle.putString("xnId", xnId);
        bundle.putString("groupName", groupName);
        bundle.putInt("appType", AppTypeConfig.appType);
        bundle.putString("appName", getAppName() + "_" + appTag);
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        bundle.putString("time", time);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("barlayoutcolor", SSXApplicationLike.ssxApplication.getResources().getColor(R.color.xn_title_color));
        bundle2.putInt("bartitlecolor", SSXApplicationLike.ssxApplication.getResources().getColor(R.color.titletextcolor));
        bundle2.putBoolean("bbtvisible", false);
        bundle2.putInt("barbackimg", R.drawable.ssx_back);
        bundle2.putBoolean("baroverimgvisible", false);
        XnConsultHelper.setChatParams(bundle);
        XnConsultHelper.setTitleBarStyle(bundle2);
        MobclickAgent.onEvent(SSXApplicationLike.ssxApplication, "total_zixun", "总咨询");
        SSXApplicationLike.ssxApplication.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("unreadcount", 0).commit();
        PrefsUtils.putString(SSXApplicationLike.ssxApplication, "scene", scene);
        PrefsUtils.putString(SSXApplicationLike.ssxApplication, "position", position);
        PrefsUtils.putString(SSXApplicationLike.ssxApplication, "time", time);
    }

    /**
     * The application-level logout runs first. Then the KJB user is reset to id 0, the
     * every-exercise table is deleted, and the video statistics, live, question bank and chat
     * helpers are set back to user id 0 or no user. openKjbWithGroups reinitialises KJB with
     * UserManager's user id as it stands after that logout.
     */
    public static void logout() {
        SSXApplicationLike.ssxApplicationLike.logout();
        postLoginEvent();
        openKjbHome();
        EveryExtTableDao.delAllEveryExtTable(SSXApplicationLike.ssxApplication);
        VideoStatistics.getInstance().clearUser(SSXApplicationLike.ssxApplication);
        LiveManager.setUserId(0);
        LiveManager.setFlag(false);
        openKjbWithGroups(SSXApplicationLike.ssxApplication);
        Users users = new Users();
        users.setId(0L);
        QbankConfig.setUser(users);
        XnUserHelper.clearUser(SSXApplicationLike.ssxApplication);
        XnUserHelper.setAvatar(SSXApplicationLike.ssxApplication, "");
    }

    /**
     * storeUserInfo and the chat setup read the user from UserStorage and UserManager rather than
     * from the argument, so both must already hold this user for the ids to match. The argument's
     * id reaches the question bank by way of a string, so 42 becomes 42L.
     */
    public static void login(UserInfoEntity m_UserInfoEntity) {
        storeUserInfo(m_UserInfoEntity);
        Users users = new Users();
        users.setId(Long.parseLong("" + m_UserInfoEntity.getId()));
        QbankConfig.setUser(users);
        QbankConfig.setVip(isVip());
        PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
        // When logged in, the chat SDK user id is the user id string followed by the MeiQia id;
        // when logged out, it is the visitor id followed by it. For example, user 42 and MeiQia id
        // m give "42m".
        if (isLoggedIn()) {
            XnUserHelper.setUserInfo(SSXApplicationLike.ssxApplication, getUserIdString() + DataCacheUtil.getMeiQiaConfig(SSXApplicationLike.ssxApplication).getMeiQiaId(), getUserInfo().getMobile(), LoginPrefs.getWeixin());
        } else {
            XnUserHelper.setUserInfo(SSXApplicationLike.ssxApplication, XnUserHelper.getVisitorId(SSXApplicationLike.ssxApplication) + DataCacheUtil.getMeiQiaConfig(SSXApplicationLike.ssxApplication).getMeiQiaId(), getUserInfo().getMobile(), LoginPrefs.getWeixin());
        }
        XnUserHelper.setAvatar(SSXApplicationLike.ssxApplication, ImageUrlUtils.getFullUrl(UserManager.getInstance().getUserInfo().getPicUrl()));
    }

    public static void storeUserInfo(UserInfoEntity m_UserInfoEntity) {
        bindChatUser();
        openKjbPage(m_UserInfoEntity.getId());
        LiveManager.setUserId(m_UserInfoEntity.getId());
        LiveManager.setFlag(false);
        // z is true for a VIP or when the "ssx_topic" pref is 0, which is its default. It is
        // passed to VideoStatistics alongside the VIP flag.
        boolean z = isVip() || PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_topic", 0) == 0;
        VideoStatistics.getInstance().setUser(SSXApplicationLike.ssxApplication, m_UserInfoEntity.getId(), isVip(), z);
        // The three upload calls take the id from stored user info, not from the argument used for
        // KJB, live and statistics above.
        UploadServiceManager.getInstance(SSXApplicationLike.ssxApplication).bindUser(getUserInfo().getId());
        UploadServiceManager.getInstance(SSXApplicationLike.ssxApplication).uploadPending(getUserInfo().getId());
        UploadServiceManager.getInstance(SSXApplicationLike.ssxApplication).uploadWithParams(getUserInfo().getId(), null);
        postLoginEvent();
    }

    /**
     * Never returns null: with nothing stored it returns a new, empty UserInfoEntity.
     */
    public static UserInfoEntity getUserInfo() {
        UserInfoEntity stored = UserStorage.readUserInfo(SSXApplicationLike.ssxApplication);
        return stored == null ? new UserInfoEntity() : stored;
    }

    /**
     * True unless the stored user's mobile equals "".
     */
    public static boolean hasMobile() {
        String mobile = "";
        if (getUserInfo() != null) {
            mobile = getUserInfo().getMobile();
        }
        if (mobile.equals("")) {
            return false;
        }
        return true;
    }

    public static String getUserIdString() {
        String userId;
        if (getUserInfo() != null) {
            userId = String.valueOf(getUserInfo().getId());
        } else {
            userId = "0";
        }
        return userId;
    }

    /**
     * A user counts as VIP when logged in and holding the SKU saved in "ssx_sku" (default 1), as
     * checked by UserManager.hasSku. Both values are also logged at error level.
     */
    public static boolean isVip() {
        boolean z = false;
        if (isLoggedIn() && UserManager.getInstance() != null) {
            Log.e("aaaaaaaVip", PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1) + "--");
            Log.e("aaaaaaaVip", UserManager.getInstance().getUserInfo().toString());
            z = UserManager.getInstance().hasSku((long) PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1));
        }
        return z;
    }

    /**
     * False when UserManager has no instance; otherwise returns UserManager's own login flag.
     */
    public static boolean isLoggedIn() {
        if (UserManager.getInstance() != null) {
            return UserManager.getInstance().isLogin();
        }
        return false;
    }

    /**
     * Registers the user with KJB under the given id, an empty second argument and the stored
     * avatar URL. openKjbHome does the same with id 0 and empty strings.
     */
    public static void openKjbPage(int userId) {
        KjbHelper.setUser(SSXApplicationLike.ssxApplication, userId, "", getUserInfo().getPicUrl());
    }

    private static void openKjbHome() {
        KjbHelper.setUser(SSXApplicationLike.ssxApplication, 0, "", "");
    }

    /**
     * Binds the chat SDK to the logged-in user, passing the same id string twice; does nothing
     * when logged out.
     */
    public static void bindChatUser() {
        if (UserManager.getInstance().isLogin()) {
            String userId = String.valueOf(UserManager.getInstance().getUserId());
            XnConsultHelper.setUser(userId, userId);
        }
    }

    /**
     * The KJB group list is each cached BigMainBean group id followed by a comma, so groups 3 and
     * 7 give "3,7,". With no cached list it is the "ssx_groupId" pref alone, "1" by default. KJB
     * is then initialised with the SKU pref, this list, the app type, UserManager's user id and
     * three theme colours.
     */
    public static void openKjbWithGroups(Context context) {
        List<BigMainBean> bigMainList = DataCacheUtil.getBigMainList(context);
        StringBuilder sb = new StringBuilder();
        if (bigMainList == null || bigMainList.size() <= 0) {
            sb.append(PrefsUtils.getInt(context, "ssx_groupId", 1));
        } else {
            for (BigMainBean bigMainBean : bigMainList) {
                sb.append(bigMainBean.getGroupId());
                sb.append(",");
            }
        }
        KjbHelper.init(context, PrefsUtils.getInt(context, "ssx_sku", 1), sb.toString(), AppTypeConfig.appType, UserManager.getInstance().getUserId(), "release", context.getResources().getColor(R.color.color0), context.getResources().getColor(R.color.kjb_init2), context.getResources().getColor(R.color.kjb_init3), "", "", true);
    }

    /**
     * skuId must parse as an int, otherwise NumberFormatException. A SKU not listed here leaves the
     * subject id unchanged.
     */
    public static void selectSku(String skuId) {
        QbankConfig.setSkuId(Integer.parseInt(skuId));
        // For example, "10" sets SKU 10 and subject 179, while "3" sets SKU 3 and leaves the
        // subject as it was.
        if (Integer.parseInt(skuId) == 2) {
            QbankConfig.setSubjectId(95);
        } else if (Integer.parseInt(skuId) == 10) {
            QbankConfig.setSubjectId(179);
        } else if (Integer.parseInt(skuId) == 15) {
            QbankConfig.setSubjectId(236);
        } else if (Integer.parseInt(skuId) == 6) {
            QbankConfig.setSubjectId(210);
        } else if (Integer.parseInt(skuId) == 7) {
            QbankConfig.setSubjectId(137);
        } else if (Integer.parseInt(skuId) == 8) {
            QbankConfig.setSubjectId(144);
        } else if (Integer.parseInt(skuId) == 9) {
            QbankConfig.setSubjectId(151);
        } else if (Integer.parseInt(skuId) == 24) {
            QbankConfig.setSubjectId(396);
        } else if (Integer.parseInt(skuId) == 21) {
            QbankConfig.setSubjectId(376);
        } else if (Integer.parseInt(skuId) == 22) {
            QbankConfig.setSubjectId(383);
        }
    }

    /**
     * Starts LiveManager for the SKU in prefs, which is 1 when unset.
     */
    public static void initLiveConfig() {
        LiveManager.init(getSkuId2(), "release");
    }

    public static int getSkuId2() {
        return PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
    }

    /**
     * Reads the same pref as getSkuId2 but defaults to -1, so an unset SKU can be told apart from
     * SKU 1. startConsultation reports this raw value.
     */
    public static int getSkuIdRaw() {
        return PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", -1);
    }

    /**
     * Returns the application label of this app's own package from PackageManager.
     */
    public static String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = SSXApplicationLike.ssxApplication.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(SSXApplicationLike.ssxApplication.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Builds the JPush tag set from the VIP state and the "ssx_sku" pref, where VIP comes from
     * UserManager.isVip rather than this class's SKU-based isVip. For SKU 5, a VIP gets SYSMSG,
     * SYSMSG_VIP_5, SYSMSG_VIP, OPEN_LIVE_5 and OPEN_LIVECC_5. A non-VIP gets the same set with
     * VIP0 in place of VIP.
     */
    public static void updatePushTags() {
        HashSet hashSet = new HashSet();
        hashSet.add("SYSMSG");
        if ("release".equals("test")) {
            hashSet.add("dev");
            hashSet.add("SYSMSG_dev");
        }
        boolean isVip = UserManager.getInstance().isVip();
        int skuId = PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
        if (isVip) {
            hashSet.add("SYSMSG_VIP_" + skuId);
            hashSet.add("SYSMSG_VIP");
            if ("release".equals("test")) {
                hashSet.add("SYSMSG_VIP_" + skuId + "_dev");
                hashSet.add("SYSMSG_VIP_dev");
                hashSet.add("OPEN_LIVE_" + skuId + "_dev");
                hashSet.add("OPEN_LIVECC_" + skuId + "_dev");
            } else {
                hashSet.add("OPEN_LIVE_" + skuId);
                hashSet.add("OPEN_LIVECC_" + skuId);
            }
        } else {
            hashSet.add("SYSMSG_VIP0_" + skuId);
            hashSet.add("SYSMSG_VIP0");
            if ("release".equals("test")) {
                hashSet.add("SYSMSG_VIP0_" + skuId + "_dev");
                hashSet.add("SYSMSG_VIP0_dev");
                hashSet.add("OPEN_LIVE_" + skuId + "_dev");
                hashSet.add("OPEN_LIVECC_" + skuId + "_dev");
            } else {
                hashSet.add("OPEN_LIVE_" + skuId);
                hashSet.add("OPEN_LIVECC_" + skuId);
            }
        }
        // The result callback is empty, so the outcome of setting tags is not acted on.
        JPushInterface.setTags(SSXApplicationLike.ssxApplication, hashSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String str, Set<String> set) {
            }
        });
    }

    /**
     * Builds a LogintoPersonBean with islogin true and the "currentFragmentIndex" pref (default
     * 0), then passes it to the default EventBus.
     */
    private static void postLoginEvent() {
        LogintoPersonBean logintoPersonBean = new LogintoPersonBean();
        logintoPersonBean.setIslogin(true);
        logintoPersonBean.setCurrentindex(PrefsUtils.getInt(SSXApplicationLike.ssxApplication, "currentFragmentIndex", 0));
        EventBus.getDefault().d(logintoPersonBean);
    }

    /**
     * Always reports the consultation to XnTongjiCall first, using the raw SKU and "-1" for a
     * missing user id, mobile or account key. Only when the online "xnType" config is "3" does it
     * go on to open an H5 consult page.
     */
    public static void startConsultation(String scene, String position, String consultationkey) {
        XnTongjiCall.consultation(SSXApplicationLike.ssxApplication, getSkuIdRaw(), scene, position, "consult", consultationkey, getUserIdOrDefault(), getMobile2(), getAccountKey(), getXnType());
        String onlineText = OnlineConfig.getInstance().getConfigParams(SSXApplicationLike.ssxApplication, "xnType");
        if (!TextUtils.isEmpty(onlineText) && onlineText.equals("3")) {
            String market = MarketReader.readMarket(SSXApplicationLike.ssxApplication, "debug");
            Log.e("LoginUtils", "market:" + market + " info:" + SSXApplicationLike.ssxApplication.getApplicationInfo().sourceDir);
            // isDebug is true only when MarketReader returns "debug".
            boolean isDebug = market.equals("debug");
            //测试环境，正式环境 wxApp
            String h5_url = "release".equals("test") ? "http://item.test.shop.example/wap/wxApp" : "http://item.shop.example/wap/wxApp";

            // A logged-out user is sent as "-1", and a logged-in one as the stored id.
            String userIdentity;
            if (isLoggedIn()) {
                userIdentity = getUserIdString();
            } else {
                userIdentity = "-1";
            }
            // skuId here uses getSkuId2 (default 1), while the statistics call above used the raw
            // SKU (default -1).
            h5_url = h5_url + "?skuId=" + getSkuId2();
            h5_url += "&appType=" + AppTypeConfig.appType;
            h5_url += "&platform=1";
            h5_url += "&channel=" + XnTongjiUtils.getChannel(SSXApplicationLike.ssxApplication);
            h5_url += "&scene=" + scene;
            h5_url += "&position=" + position;
            h5_url += "&action=econsult";
            h5_url += "&deviceId=" + XnTongjiUtils.getDeciceId(SSXApplicationLike.ssxApplication);
            h5_url += "&serialNumber=" + XnTongjiUtils.getSerialNumber(SSXApplicationLike.ssxApplication, consultationkey);
            h5_url += "&userId=" + userIdentity;
            h5_url += "&idfaOrImei=" + XnTongjiUtils.getIMEI(SSXApplicationLike.ssxApplication);
            h5_url += "&debug=" + isDebug;
            h5_url += "&mobile=" + getMobile2();

            XnConsultHelper.openH5Consult(SSXApplicationLike.ssxApplication, h5_url);
        }
    }

    /**
     * A null or empty mobile becomes "-1".
     */
    public static String getMobile2() {
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            mobile = "-1";
        }
        return mobile;
    }

    /**
     * Returns the value from LoginPrefs.getWeixin when logged in and non-empty, otherwise "-1".
     */
    public static String getAccountKey() {
        if (!isLoggedIn()) {
            return "-1";
        } else {
            String accountkey = LoginPrefs.getWeixin();
            if (TextUtils.isEmpty(accountkey)) return "-1";
            return accountkey;
        }
    }

    /**
     * Parses the online "xnType" config, giving 1 when it is empty. For example, "3" gives 3, and
     * a non-numeric value throws NumberFormatException.
     */
    public static int getXnType() {
        String onlineText = OnlineConfig.getInstance().getConfigParams(SSXApplicationLike.ssxApplication, "xnType");
        int typeInt;
        typeInt = Integer.valueOf(onlineText.isEmpty() ? "1" : onlineText);
        return typeInt;
    }

    /**
     * An id string of "0" becomes "-1"; any other id passes through, so "42" stays "42".
     */
    public static String getUserIdOrDefault() {
        String result = getUserIdString();
        if (result.equals("0")) {
            result = "-1";
        }
        return result;
    }


}
