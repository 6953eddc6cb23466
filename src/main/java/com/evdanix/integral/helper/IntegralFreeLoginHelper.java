/*
 * Opens integral pages in one of two ways: in IntegralWebActivity, with a URL that
 * NewWapLoginUrlUtil builds from a WapLoginFree parameter object and a page code, or as a WeChat
 * mini program. Several entry points first ask IntegralOnlineHelper for the jump path of a named
 * entrance, and its callback then chooses between jumpDuiaMNPro and the matching web page. Every
 * web launch adds FLAG_ACTIVITY_NEW_TASK, and several methods start activities from
 * AppContextHelper's context rather than a caller's. Both mini-program methods build the same kind
 * of path query and choose the program type by channel.
 */
package com.evdanix.integral.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.ui.view.RedEnvelopeActivity;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.tool_core.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapLoginFree;

/**
 * 积分--免密登录帮助类
 */

public class IntegralFreeLoginHelper {

    /**
     * 跳转积分兑换
     *
     * @param context
     */
    public static void jumpToIntegralExchange(Context context) {
        // Only the SKU, converted to text by concatenation, is set before the page code 65 URL is
        // built.
        WapLoginFree free = new WapLoginFree();
        free.setSku(SkuHelper.getSku(context)+"");
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("65", free);
        Intent intent = new Intent(context, IntegralWebActivity.class);
        intent.putExtra("url", wapUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转积分兑换
     *
     * @param Uid
     */
    public static void jumpToIntegralExchangeCJ(FragmentManager fragmentManager, final String Uid) {
        // The Two entrance decides the target: true opens the mini program at the returned path
        // with an empty actId, while false builds the page code 70 URL for Uid. The callback's own
        // actId is not used.
        IntegralOnlineHelper.getInstance().integralEntranceJumpWebChatPath("Two", new IntegralOnlineHelper.IntegralEntranceBack() {
            @Override
            public void ingegralEntranceBack(boolean type, String path, String actId) {
                if (type) {
                    jumpDuiaMNPro(fragmentManager, path, "");
                } else {
                    WapLoginFree free = new WapLoginFree();
                    free.setUid(Uid);
                    String wapUrl = NewWapLoginUrlUtil.getWapUrl("70", free);
                    // The launch uses the application context rather than an Activity, which is
                    // why FLAG_ACTIVITY_NEW_TASK is set on the intent.
                    Intent intent = new Intent(AppContextHelper.getContext(), IntegralWebActivity.class);
                    intent.putExtra("url", wapUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHelper.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 跳转积分兑换电子书详情
     *
     * @param context
     * @param sku
     */
    public static void jumpToIntegralExchangeEbooks(Context context, String sku) {

        WapLoginFree free = new WapLoginFree();
        free.setSku(sku);
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("72", free);
        Intent intent = new Intent(context, IntegralWebActivity.class);
        // Besides the URL, the page code is also passed inside the jumpBundle extra under urlType.
        Bundle bundle = new Bundle();
        bundle.putString("urlType", "72");
        intent.putExtra("url", wapUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jumpBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转积分兑换详情
     *
     * @param context
     * @param type    兑换类型
     * @param actId   兑换活动ID
     * @param uid     用户账号ID
     * @param comId
     * @param getType
     * @param jumpType
     */
    public static void jumpToIntegralExchangeDetails(Context context, final String type, final String actId, final String uid, final String comId,
                                                     final int getType, final int getTypeValue, final String jumpType) {
        // Delegates with showBtnJfzx false, so the showIntgCenterBtn extra is off for callers of
        // this overload.
        jumpToIntegralExchangeDetails(context, type, actId, uid, comId, getType, getTypeValue, jumpType,false);
    }

    /**
     * Most arguments go into the intent twice: into the WapLoginFree used for the page code 69
     * URL, where the two ints become strings, and into jumpBundle with their original types. For
     * example, getType 3 becomes "3" in the URL parameters and int 3 in the bundle. jumpType goes
     * only into the bundle, and showBtnJfzx becomes the showIntgCenterBtn extra.
     */
    public static void jumpToIntegralExchangeDetails(Context context, final String type, final String actId, final String uid, final String comId,
                                                     final int getType, final int getTypeValue, final String jumpType, boolean showBtnJfzx) {

        WapLoginFree free = new WapLoginFree();
        free.setType(type);
        free.setActId(actId);
        free.setUid(uid);
        free.setComId(comId);
        free.setGetType(getType + "");
        free.setGetTypeValue(getTypeValue + "");
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("69", free);
        Intent intent = new Intent(context, IntegralWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("actId", actId);
        bundle.putString("Uid", uid);
        bundle.putString("comId", comId);
        bundle.putInt("getType", getType);
        bundle.putInt("getTypeValue", getTypeValue);
        bundle.putString("jumpType", jumpType);
        intent.putExtra("url", wapUrl);
        intent.putExtra("showIntgCenterBtn", showBtnJfzx);
        intent.putExtra("jumpBundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 跳转积分兑换详情 （限购）
     *
     * @param fragmentManager
     * @param type    兑换类型
     * @param actId   兑换活动ID
     * @param uid     用户账号ID
     * @param comId
     * @param getType
     * @param jumpType
     */
    public static void jumpToIntegralLimitBuyDetails(final FragmentManager fragmentManager, final String type, final String actId, final String uid, final String comId,
                                                     final int getType, final int getTypeValue, final String jumpType, final boolean showIntgCenterBtn) {
        // The Five entrance is checked first. For a mini-program path, the caller's actId is
        // passed on rather than the callback's actId1; otherwise the detail page opens with
        // showIntgCenterBtn forwarded.
        IntegralOnlineHelper.getInstance().integralEntranceJumpWebChatPath("Five", new IntegralOnlineHelper.IntegralEntranceBack() {
            @Override
            public void ingegralEntranceBack(boolean type1, String path, String actId1) {
                if (type1) {
                    jumpDuiaMNPro(fragmentManager, path, actId);
                } else {
                    jumpToIntegralExchangeDetails(AppContextHelper.getContext(), type, actId, uid, comId, getType, getTypeValue, jumpType,showIntgCenterBtn);
                }
            }
        });
    }

    /**
     * 跳转积分兑换详情
     *
     * @param fragmentManager
     * @param type    兑换类型
     * @param actId   兑换活动ID
     * @param uid     用户账号ID
     * @param comId
     * @param getType
     * @param jumpType
     */
    public static void jumpToIntegralJY(final FragmentManager fragmentManager, final String type, final String actId, final String uid, final String comId,
                                        final int getType, final int getTypeValue, final String jumpType) {
        // Same flow as the limited-buy jump, but it goes through the Four entrance and the
        // overload that leaves the integral-center button off.
        IntegralOnlineHelper.getInstance().integralEntranceJumpWebChatPath("Four", new IntegralOnlineHelper.IntegralEntranceBack() {
            @Override
            public void ingegralEntranceBack(boolean type1, String path, String actId1) {
                if (type1) {
                    jumpDuiaMNPro(fragmentManager, path, actId);
                } else {
                    jumpToIntegralExchangeDetails(AppContextHelper.getContext(), type, actId, uid, comId, getType, getTypeValue, jumpType);
                }
            }
        });
    }

    /**
     * 跳转积分兑换详情
     *
     * @param fragmentManager
     * @param type    兑换类型
     * @param actId   兑换活动ID
     * @param uid     用户账号ID
     * @param comId
     * @param getType
     * @param jumpType
     */
    public static void jumpToIntegralJL(final FragmentManager fragmentManager, final String type, final String actId, final String uid, final String comId,
                                        final int getType, final int getTypeValue, final String jumpType) {
        // Identical to jumpToIntegralJY except that it asks for the Three entrance.
        IntegralOnlineHelper.getInstance().integralEntranceJumpWebChatPath("Three", new IntegralOnlineHelper.IntegralEntranceBack() {
            @Override
            public void ingegralEntranceBack(boolean type1, String path, String actId1) {
                if (type1) {
                    jumpDuiaMNPro(fragmentManager, path, actId);
                } else {
                    jumpToIntegralExchangeDetails(AppContextHelper.getContext(), type, actId, uid, comId, getType, getTypeValue, jumpType);
                }
            }
        });
    }

    /**
     * 跳转积分兑换详情 （红包）
     *
     * @param fragmentManager
     * @param showIntgCenterBtn
     */
    public static void jumpToIntegralHB(final FragmentManager fragmentManager, final boolean showIntgCenterBtn) {
        // The One entrance decides between the mini program, opened with an empty actId, and
        // RedEnvelopeActivity, which receives showIntgCenterBtn directly and no URL.
        IntegralOnlineHelper.getInstance().integralEntranceJumpWebChatPath("One", new IntegralOnlineHelper.IntegralEntranceBack() {
            @Override
            public void ingegralEntranceBack(boolean type, String path, String actId) {
                if (type) {
                    jumpDuiaMNPro(fragmentManager, path
                            , "");
                } else {
                    Intent intent = new Intent(AppContextHelper.getContext(), RedEnvelopeActivity.class);
                    intent.putExtra("showIntgCenterBtn", showIntgCenterBtn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHelper.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 跳转积分兑换列表
     */
    public static void jumpToMyExchangeList() {
        // Unlike the other pages, this URL is not built from a page code: it joins the muc base
        // URL with a fixed path, the app type and os=2, and carries no WapLoginFree parameters.
        String url = NewWapLoginUrlUtil.getBaseUrl("muc") + "score/voucher?appType=" + AppConfig.getAppType() + "&os=2";
        Intent intent = new Intent(AppContextHelper.getContext(), IntegralWebActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHelper.getContext().startActivity(intent);
    }

    /**
     * 跳转签到说明页
     *
     * @param context
     */
    public static void jumpToSignExplain(Context context) {
        // The explanation and invite pages pass an empty WapLoginFree, so their URLs differ only
        // by page code.
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("62", new WapLoginFree());
        Intent intent = new Intent(context, IntegralWebActivity.class);
        intent.putExtra("url", wapUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转任务说明页
     *
     * @param context
     */
    public static void jumpToTaskExplain(Context context) {
        // Same shape as jumpToSignExplain, with page code 63.
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("63", new WapLoginFree());
        Intent intent = new Intent(context, IntegralWebActivity.class);
        intent.putExtra("url", wapUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转邀请好友页
     *
     * @param context
     */
    public static void jumpToInviteFriend(Context context) {
        // Same shape again, with page code 64.
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("64", new WapLoginFree());
        Intent intent = new Intent(context, IntegralWebActivity.class);
        intent.putExtra("url", wapUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Launches the mini program only when ShareSDK reports the WeChat client as valid. Otherwise
     * it shows a message that WeChat is missing, as a toast when fragmentManager is null or as a
     * one-button dialog shown through it.
     */
    public static void jumpDuiaMNPro(FragmentManager fragmentManager, String path, String actId) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            if (fragmentManager == null) {
                // The system line separator puts the two halves of the message on separate lines.
                ToastHelper.showToast("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序");
                return;
            }
            OneBtTitleDialog instance = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
            // The dismiss listener is empty, so closing the dialog does nothing further.
            instance.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            instance.setContentTv("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序").setActionTv("确定")
                    .show(fragmentManager,null);
        } else {
            //允许打开程序
            String wxAppId = IntgHelper.getInstance().getIntgCallBack().getWxAppId();
            IWXAPI api = WXAPIFactory.createWXAPI(AppContextHelper.getContext(), wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            //跳转页面
            if (StringUtils2.isNotEmpty(path)) {
                req.path = path + "?shareUserId=" + AccountManager.getUserId() + "&actId=" + actId + "&skuId=" + SkuHelper.getSku(AppContextHelper.getContext()) + "&platform=1&appType=" + AppConfig.getAppType();
                // In the debug environment the full path is also shown as a toast.
                if (StringUtils2.isNotEmpty(AppConfig.getEnv()) && AppConfig.getEnv().equals("debug")) {
                    ToastHelper.showToast(req.path);
                }
            }
            //是否是正式包 0 代表正式，2代表体验包
            if (AppConfig.getChannelId() == 258546) {
                req.miniprogramType = 0;
            } else {
                req.miniprogramType = 2;
            }
            api.sendReq(req);
        }
    }

    /**
     * Sends the same kind of request as jumpDuiaMNPro but skips the WeChat installation check and
     * uses a shorter query without shareUserId and actId. The API object is created from the
     * passed context instead of the application context.
     */
    public static void jumpDuiaPKProgram(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, IntgHelper.getInstance().getIntgCallBack().getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        //跳转页面
        if (StringUtils2.isNotEmpty(path)) {
            req.path = path + "?skuId=" + SkuHelper.getSku(AppContextHelper.getContext()) + "&platform=1&appType=" + AppConfig.getAppType();
            if (StringUtils2.isNotEmpty(AppConfig.getEnv()) && AppConfig.getEnv().equals("debug")) {
                ToastHelper.showToast(req.path);
            }
        }
        //是否是正式包 0 代表正式，2代表体验包
        if (AppConfig.getChannelId() == 258546) {
            req.miniprogramType = 0;
        } else {
            req.miniprogramType = 2;
        }
        api.sendReq(req);
    }
}
