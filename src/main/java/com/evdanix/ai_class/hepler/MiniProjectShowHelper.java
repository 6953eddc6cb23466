/*
 * Shows, hides and slides a floating WeChat mini-program shortcut icon, and opens or shares mini
 * programs through WeChat. An online config flag plus a skuId check in the constructor decide
 * whether the icon and its two slide animators exist at all. After that, scroll events or explicit
 * isShowImage calls slide the icon out to the right or back into place. They share the
 * isTranViewShow and isTranAnimFinish flags, so only one slide runs at a time. The static methods
 * build WeChat mini-program launch or share requests, and showDialog asks the user to confirm
 * before launching.
 */
package com.evdanix.ai_class.hepler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserHelper;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.UrlUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.state.DialogStateHelper;

public class MiniProjectShowHelper {

    /**
     * Duration in milliseconds of both the slide-in and slide-out animations.
     */
    private final int ANIMTIME = 300;
    private ImageView iv_wx_bdc;
    private Context context;
    private ObjectAnimator tranRight;
    private int skuId;
    //图标的原始x坐标
    private float viewX;

    private ObjectAnimator tranLeft;
    //移动的距离
    private float tranX;
    //是否显示
    private boolean isWxBdcShow = false;

    //移动的动画是否已经结束
    private boolean isTranAnimFinish = true;

    /**
     * True while the icon sits in its resting position; the constructor sets it for eligible skus,
     * and each animator's end callback updates it.
     */
    private boolean isTranViewShow;

    /**
     * Must run with the icon already in the layout, because it sets the view's visibility and
     * binds both animators to it.
     */
    public MiniProjectShowHelper(Context context, int skuId, ImageView iv_wx_bdc) {
        this.context = context;
        this.skuId = skuId;
        this.iv_wx_bdc = iv_wx_bdc;
        // Only the exact config value "1" turns the feature on; null, empty or any other value
        // leaves it off and hides the icon.
        String isShow = OnlineConfigAgent.getInstance().getConfigParams(context, "v460_wx_bdc_app_isshow");
        if (CommonUtils.isNotEmpty(isShow)) {
            if (isShow.equals("1")) {
                isWxBdcShow = true;
            } else {
                isWxBdcShow = false;
            }

        } else {
            isWxBdcShow = false;
        }

        // Slide distance is 50 dp converted to pixels for this device's density.
        tranX = DensityUtils.dpToPx(context, 50f);


        if (isWxBdcShow) {
            //灰度控制 根据skuId
            if (skuId == 4 || skuId == 202) {
                // Only skuId 4 or 202 show the icon and create the animators; every other case
                // sets the view to GONE and leaves both animators null.
                isTranViewShow = true;
                this.iv_wx_bdc.setVisibility(View.VISIBLE);
                if (tranLeft == null) {
                    // Slide-in animator: moves translationX from the pushed-out offset (viewX +
                    // tranX) back to viewX.
                    tranLeft = ObjectAnimator.ofFloat(this.iv_wx_bdc, "translationX", viewX + tranX, viewX);
                    tranLeft.setDuration(ANIMTIME);
                    tranLeft.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Clearing this flag while a slide runs stops the scroll and
                            // isShowImage paths from starting a second animator on top of it.
                            isTranAnimFinish = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            isTranViewShow = true;
                            isTranAnimFinish = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                if (tranRight == null) {
                    // Slide-out animator: moves translationX from viewX to viewX + tranX, pushing
                    // the icon partly off to the right.
                    tranRight = ObjectAnimator.ofFloat(this.iv_wx_bdc, "translationX", viewX, viewX + tranX);
                    tranRight.setDuration(ANIMTIME);
                    tranRight.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            isTranAnimFinish = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The hidden icon is dimmed to 0.8; the slide-in path restores alpha
                            // to 1 before it starts.
                            iv_wx_bdc.setAlpha(0.8f);
                            isTranViewShow = false;
                            isTranAnimFinish = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            } else {
                this.iv_wx_bdc.setVisibility(View.GONE);
            }
        } else {
            this.iv_wx_bdc.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces any scroll listener already on the scroll view and drives the slide animations from
     * vertical scroll direction.
     */
    public void addScrollChangeListen(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isWxBdcShow) {
                    return;
                }
                // A GONE icon reports not shown, so this guard keeps the method from reaching the
                // null animators when the constructor hid the view.
                if (iv_wx_bdc.isShown()) {
                    // viewX is read lazily the first time the icon is visible, because layout
                    // position is only known after measuring; 0 counts as not yet read.
                    if (viewX == 0) {
                        viewX = iv_wx_bdc.getX();
                    }
                    if (isTranAnimFinish) {
                        // Scrolling toward the top (e.g. oldScrollY 400 to scrollY 350) slides the
                        // icon in, and scrolling down (350 to 400) slides it out; equal values do
                        // nothing.
                        if(oldScrollY > scrollY){
                            if(!isTranViewShow){
                                iv_wx_bdc.setAlpha(1);
                                tranLeft.start();
                            }
                        } else if(oldScrollY < scrollY){
                            if(isTranViewShow){
                                tranRight.start();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies the same show and hide logic as the scroll listener, but the caller chooses the
     * direction, and it does nothing while a slide is running.
     */
    public void isShowImage(boolean isShow) {
        if (!isWxBdcShow) {
            return;
        }
        if (iv_wx_bdc.isShown()) {
            if (viewX == 0) {
                viewX = iv_wx_bdc.getX();
            }
            if (isTranAnimFinish) {
                if(isShow){
                    if(!isTranViewShow){
                        iv_wx_bdc.setAlpha(1);
                        tranLeft.start();
                    }
                } else {
                    if(isTranViewShow){
                        tranRight.start();
                    }
                }
            }
        }
    }

    /**
     * 跳转到小程序
     */
    public static void jumpBeiDanCiApp(Context mContext) {
        // Builds a WeChat API client with the app id from the frame helper and sends a launch
        // request for the configured mini program; it does not check that WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AiClassFrameHelper.getInstance().getWxOpenID());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WORD_MINI_PROGRAM_ID"; // 小程序原始id
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * Shares a mini-program card to a WeChat chat through ShareSDK, and returns early with a toast
     * if WeChat is not installed.
     */
    public static void shareSaleLock(Context context, long skuId, String shareUrl, String commentContent, String token, String activity_code) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AiClassFrameHelper.getInstance().getWxOpenID());
        if (!api.isWXAppInstalled()) {
            ToastHelper.show("安装微信客户端方可分享，抱歉");
            return;
        }
        String skuName = AiClassFrameHelper.getInstance().getSkuNameById(skuId);
        int userId = (int) UserHelper.getUserId();
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams mParams = new Platform.ShareParams();
        // For example, skuName "A" and commentContent "99" give the title "【A】价值99专题课，限时免费领取！".
        mParams.setTitle("【" + skuName + "】" + "价值" + commentContent + "专题课，限时免费领取！");
        mParams.setUrl(UrlUtils.getFullUrl(shareUrl));
        // The same full URL from shareUrl is used as both the link and the thumbnail image.
        mParams.setImageUrl(UrlUtils.getFullUrl(shareUrl));
        // The mini-program page path carries the token, activity code, sku id and name, and sharer
        // id as query parameters; values are concatenated as given.
        mParams.setWxPath("/fission/details/details?token=" + token + "&commodityId=" +
                activity_code + "&skuId=" + skuId + "&skuName=" + skuName + "&share_userId=" + userId + "&share=true&platform=1" + "&appType=" + AppInfoHelper.getAppType());
        // In the "debug" deploy type the built path is also shown as a toast so it can be checked
        // on the device.
        if (CommonUtils.isNotEmpty(AppInfoHelper.getDeployType()) && AppInfoHelper.getDeployType().equals("debug")) {
            ToastHelper.show("/fission/details/details?token=" + token + "&commodityId=" +
                    activity_code + "&skuId=" + skuId + "&skuName=" + skuName + "&share_userId=" + userId + "&share=true&platform=1" + "&appType=" + AppInfoHelper.getAppType());
        }
        // The mini-program type sent with the share depends on the app environment: 0 for
        // environment 258546, 2 for every other value.
        if (AppInfoHelper.getEnvironment() == 258546) {
            mParams.setWxMiniProgramType(0);
        } else {
            mParams.setWxMiniProgramType(2);
        }
        mParams.setWxUserName("YOUR_SHARE_MINI_PROGRAM_ID");
        mParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
        mPlatform.share(mParams);
    }

    /**
     * Shows a confirm and cancel dialog; only the right button acts, and it launches the mini
     * program or explains that WeChat is missing.
     */
    public static void showDialog(FragmentManager supportFragmentManager, Context context) {
        TwoBtTitleDialog titleDialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER);
        titleDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogStateHelper.getInstance().onDialogDismiss();
            }
        });
        titleDialog.setTitleTv("即将打开示例背单词小程序").
                setActionLeftTv("取消").setActionRightTv("确定").setOnRightClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                // Uses ShareSDK's client check rather than IWXAPI here; if WeChat is absent, a
                // one-button notice replaces the launch.
                if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    OneBtTitleDialog oneBtTitleDialog = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
                    oneBtTitleDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DialogStateHelper.getInstance().onDialogDismiss();
                        }
                    });
                    oneBtTitleDialog.setTitleTv("抱歉，您未安装微信，"+System.getProperty("line.separator")+"无法打开小程序").setActionTv(context.getString(R.string.str_duia_d_dialog_sure)).show(supportFragmentManager, null);
                    // Reports the notice to the dialog-state tracker, and the notice's dismiss
                    // listener reports the matching dismiss.
                    DialogStateHelper.getInstance().onDialogShow();
                } else {
                    jumpBeiDanCiApp(context);
                }
            }
        }).show(supportFragmentManager, null);
    }
}
