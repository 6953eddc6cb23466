/*
 * Opens pages in WebViewActivityPay by building a signed URL with SsoRequestBuilder and passing it
 * as the "url" extra. Each entry point first takes the user id and password from SessionHelper
 * when a user is logged in, otherwise 0 and an empty string. It then fills SsoParams with the app
 * type, sku and page-specific ids, and passes a fixed code string as the url argument. The sku
 * comes from SessionHelper on the comId paths and from DataCacheUtil's cached main bean on the
 * order and payment pages.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evdanix.config.AppConfig;
import com.evdanix.sso.SsoParams;
import com.evdanix.sso.SsoRequestBuilder;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.pay.WebViewActivityPay;
import com.tencent.mars.xlog.Log;

/**
 * 跳转工具类
 */
public class StartActivityUtil {

    /**
     * 根据comId跳转
     */
    public static void startWebWithComId(Context context, String className, String comId,boolean isReport) {
        int id = 0;
        String pwd = "";
        // Guests keep id 0 and an empty password, and the URL is still built and opened with them.
        if (SessionHelper.isLoggedIn() && SessionHelper.getUserInfo() != null) {
            id = SessionHelper.getUserInfo().getId();
            pwd = SessionHelper.getUserInfo().getPassword();
        }
        SsoParams params = new SsoParams();

        params.setAppType(AppConfig.appType);
        params.setComId(comId);
        params.setSku(SessionHelper.getSkuId2() + "");
        Log.e("StartActivityUtil", "comId:" + comId + " sku:" + SessionHelper.getSkuId2());
        // The title flag is fixed to false, so the page gets the detail title. The caller's
        // isReport fills openWebView's isNoLogin slot and so decides whether the home task is
        // restarted underneath.
        openWebView(false,context, "2", isReport,id, pwd,params);
    }

    /**
     * 根据skuId跳转
     */
    public static void startWebWithSku(Context context, String className,boolean isReport,String skuId) {
        int id = 0;
        String pwd = "";
        if (SessionHelper.isLoggedIn() && SessionHelper.getUserInfo() != null) {
            id = SessionHelper.getUserInfo().getId();
            pwd = SessionHelper.getUserInfo().getPassword();
        }
        SsoParams params = new SsoParams();
        params.setAppType(AppConfig.appType);
        params.setSku(skuId);
        // A null or blank className launches nothing.
        if (!StringUtils2.isNotEmpty(className)) {
            return;
        }
        // A className containing "user=" opens with the detail title and any other with the "报班"
        // title; for example, "x?user=5" gives the detail title.
        if (className.contains("user=")) {
            openWebView(false, context, "1", isReport, id, pwd, params);
        } else {
            openWebView(true, context, "1", isReport, id, pwd, params);
        }

    }


    /**
     * 传参跳转公共方法
     */
    public static void openWebView(boolean isReport, Context context, String url, boolean isNoLogin,int id, String pwd, SsoParams params) {
        Intent intent = new Intent(context, WebViewActivityPay.class);
        String withToken = SsoRequestBuilder.buildSignedUrl(id, pwd, url, params);
        intent.putExtra("url", withToken);
        if (isReport) {//报班
            intent.putExtra("title", "报班");
        } else {//详情
            intent.putExtra("title", "班级详情");
        }
        // Needed because the context may not be an Activity, and such a context cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restarts HomeActivity_ as a fresh task and launches the web page on top, so backing out
        // of the page lands on the home screen.
        if (isNoLogin) {
            Intent RIntent = Intent.makeRestartActivityTask(new ComponentName(context, HomeActivity_.class));
            context.startActivities(new Intent[]{RIntent, intent});
        } else {
            context.startActivity(intent);
        }

    }

    public static void startOrderPage(Context context, String orderId) {
        int id = 0;
        String pwd = "";
        if (SessionHelper.isLoggedIn() && SessionHelper.getUserInfo() != null) {//登录
            id = SessionHelper.getUserInfo().getId();
            pwd = SessionHelper.getUserInfo().getPassword();
        }
        SsoParams params = new SsoParams();
        params.setAppType(AppConfig.appType);
        params.setSku(DataCacheUtil.getCachedMainBean(context).getSkuId() + "");
        params.setOrderId(orderId);
        String withToken = SsoRequestBuilder.buildSignedUrl(id, pwd, "5", params);

        Intent intent = new Intent(context, WebViewActivityPay.class);
        intent.putExtra("url", withToken);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPaymentPage(Context context,String couponUseId){
        int userId = 0;
        String userToken = "";
        if (SessionHelper.isLoggedIn() && SessionHelper.getUserInfo() != null) {//登录
            userId = SessionHelper.getUserInfo().getId();
            userToken = SessionHelper.getUserInfo().getPassword();
        }
        SsoParams params = new SsoParams();
        params.setAppType(AppConfig.appType);
        params.setComId("");
        params.setSku(DataCacheUtil.getCachedMainBean(context).getSkuId() + "");
        // The coupon id travels in the order id field, alongside an empty comId.
        params.setOrderId(couponUseId);
        String url = SsoRequestBuilder.buildSignedUrl(userId, userToken, "6", params);
        Intent intent = new Intent(context, WebViewActivityPay.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据comId构建url
     */
    public static String buildWebUrl(String comId) {
        // Builds the same signed URL that startWebWithComId opens, but returns it instead of
        // starting an activity.
        SsoParams params = new SsoParams();
        params.setAppType(AppConfig.appType);
        params.setComId(comId);
        params.setSku(SessionHelper.getSkuId2() + "");
        Log.e("StartActivityUtil", "comId:" + comId + " sku:" + SessionHelper.getSkuId2());
        int id = 0;
        String pwd = "";
        if (SessionHelper.isLoggedIn() && SessionHelper.getUserInfo() != null) {
            id = SessionHelper.getUserInfo().getId();
            pwd = SessionHelper.getUserInfo().getPassword();
        }
        return SsoRequestBuilder.buildSignedUrl(id, pwd, "2", params);

    }

    /**
     * 获取手机IMEI
     */
    public static String getImei(Context context) {
        // Reads the telephony device ID directly, without the Wi-Fi MAC step used in DeviceIdUtil.
        String imei = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei;
    }
}
