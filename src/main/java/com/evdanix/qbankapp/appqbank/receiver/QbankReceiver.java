/*
 * Dispatches question-bank broadcasts on an integer type extra read through QbankTransfer.Keys.
 * Depending on the type it opens a consult screen or turns membership results into ReceiverEvent
 * codes on EventBus. Other types open share sheets for links or an image, start offline caching,
 * send a PDF file to one of two chat apps, or bring a tab forward through sticky SelectTabEvent
 * posts. The branches are checked in order and at most one runs; an unmatched type does nothing.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.SkuHelper;
import com.evdanix.library.share.selfshare.SelfShareHelper;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareIcons;
import com.evdanix.library.share.selfshare.ShareItem;
import com.evdanix.library.share.selfshare.ShareItemCallback;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.qbank_transfer.QbankTransfer;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent;
import com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;
import com.evdanix.qbankapp.appqbank.helper.QbankManager;
import com.evdanix.qbankapp.appqbank.helper.TabTypes;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileUriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QbankReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Without extras there is no type to dispatch on, so the broadcast is ignored.
        if(intent.getExtras() == null){
            return;
        }
        // getInt returns 0 when the key is absent, so such an intent matches only a branch whose
        // type value is 0.
        int type = intent.getExtras().getInt(QbankTransfer.Keys.getTypeKey());
        String title = intent.getStringExtra(QbankTransfer.Keys.getTitleKey());
        String content = intent.getStringExtra(QbankTransfer.Keys.getContentKey());
        intent.getStringExtra(QbankTransfer.Keys.getImgPathKey());
        intent.getStringExtra(QbankTransfer.Keys.getImgUrlKey());
        String url = intent.getStringExtra(QbankTransfer.Keys.getUrlKey());
        intent.getStringExtra(QbankTransfer.Keys.getShareToKey());
        String path = intent.getStringExtra(QbankTransfer.Keys.getPathKey());

        if (type == QbankTransfer.Keys.getTypeSkuAction()) {
            // Passes the current sku id, narrowed to int, with the action and extra strings to the
            // init helper.
            QbankInitHelper.handleSkuAction(context,(int) SkuHelper.getSkuId(context),intent.getStringExtra(QbankTransfer.Keys.getActionParamKey()),intent.getStringExtra(QbankTransfer.Keys.getActionExtraKey()));
        } else if (type == QbankTransfer.Keys.getTypeConsult()) {
            String clazzId = intent.getExtras().getString(QbankTransfer.Keys.getClazzIdKey());
            String tabType = intent.getExtras().getString(QbankTransfer.Keys.getTabTypeKey());
            // REGISTER is the default, so any tab type not listed below also opens as REGISTER.
            // The tab-type extra must be present, since equals is called on it.
            int type1 = TabTypes.REGISTER;
            if (tabType.equals("c_guide_vip")) {
                type1 = TabTypes.GUIDE_VIP;
            } else if (tabType.equals("r_tiku") || tabType.equals("r_ztmkzczt_tikuregister") || tabType.equals("r_ztmkzcmn_tikuregister")
                    || tabType.equals("r_ztmkzczx_tikuregister") || tabType.equals("r_ztmkzckd_tikuregister")
                    || tabType.equals("r_ztmkzczj_tikuregister")) {
                type1 = TabTypes.REGISTER;
            } else if (tabType.equals("c_tkbgzxzj_tikuconsult")) {
                type1 = TabTypes.CONSULT;
            }
            QbankInitHelper.openConsult(context, clazzId, tabType, type1);
        } else if (type == QbankTransfer.Keys.getTypeApplyMemberOk()) {
            // Membership outcomes become numeric ReceiverEvent codes: 1 for an accepted
            // application, 3 or 2 for become-member success or failure, 4 for an update and 5 for
            // a received gift. Subscribers tell them apart only by these numbers.
            EventBus.getDefault().post(new ReceiverEvent(1));
        } else if (type == QbankTransfer.Keys.getTypeBecomeMember()) {
            // A missing success flag reads as false and so posts code 2.
            if (intent.getExtras().getBoolean(QbankTransfer.Keys.getSuccessKey())) {
                EventBus.getDefault().post(new ReceiverEvent(3));
            } else {
                EventBus.getDefault().post(new ReceiverEvent(2));
            }
        } else if (type == QbankTransfer.Keys.getTypeMemberUpdate()) {
            EventBus.getDefault().post(new ReceiverEvent(4));
        } else if (type == QbankTransfer.Keys.getTypeReceiveGift()) {
            EventBus.getDefault().post(new ReceiverEvent(5));
        } else if (type == QbankTransfer.Keys.getTypeShare()) {
            // Link share offers four targets with the launcher icon as the image. It is shown
            // through SelfShareHelper with the url, title and content from the intent.
            List<ShareItem> items = new ArrayList<>();
            items.add(new ShareItem("微信好友", ShareIcons.WECHAT, Wechat.NAME, null));
            items.add(new ShareItem("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null));
            items.add(new ShareItem("微博", ShareIcons.WEIBO, SinaWeibo.NAME, null));
            items.add(new ShareItem("QQ", ShareIcons.QQ, QQ.NAME, null));
            ShareContent shareContent = new ShareContent();
            shareContent.setUrl(url);
            shareContent.setTitle(title);
            shareContent.setText((content));
            shareContent.setShareItems(items);
            shareContent.setImageResId(R.drawable.v3_0_ic_share_launcher);
            SelfShareHelper.showShare(context, shareContent);
            Log.e("qbankReceiver", "接收到了分享广播");
        } else if (type == QbankTransfer.Keys.getTypeShareImage()) {
            List<ShareItem> items = new ArrayList<ShareItem>();
            // The picture's path comes from its own extra and is read later inside the callback,
            // which is why it is final.
            final String shareImg = intent.getStringExtra(QbankTransfer.Keys.getShareImgKey());
            items.add(new ShareItem("微信好友", ShareIcons.WECHAT, Wechat.NAME, null, true));
            items.add(new ShareItem("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null, true));
            ShareContent shareContent = new ShareContent();
            shareContent.setShareItems(items);
            shareContent.setItemCallback(new ShareItemCallback() {
                @Override
                public void callBack(final int index) {
                    // Sharing starts only after both storage permissions are granted, since the
                    // image is handed over as a local file path. A denial shows a toast and shares
                    // nothing.
                    PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (index == 0) {
                                OnekeyShare oks = new OnekeyShare();
                                oks.setImagePath(shareImg);
                                oks.setPlatform(Wechat.NAME);
                                oks.show(context);
                            } else if (index == 1) {
                                OnekeyShare oks = new OnekeyShare();
                                oks.setImagePath(shareImg);
                                oks.setPlatform(WechatMoments.NAME);
                                oks.show(context);
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                            ToastHelper.show("权限获取失败");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            SelfShareHelper.showShare(context, shareContent);
        } else if (type == QbankTransfer.Keys.getTypeOfflineCache()) {
            OfflineFrameHelper.startOfflineCache();
        } else if (type == QbankTransfer.Keys.getTypeSharePdfQq()) {
            // PDF to QQ: a send intent aimed at one QQ activity carries a Uri built by
            // FileUriUtils for the file at path. The path extra must therefore be present.
            Intent share1 = new Intent(Intent.ACTION_SEND);
            ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            share1.setComponent(componentName);
            File files = new File(path);
            Uri uri = FileUriUtils.getUri(context, files);
            share1.putExtra(Intent.EXTRA_STREAM, uri);
            share1.setType("application/pdf");
            share1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // NEW_TASK is set on both the inner intent and the chooser because a receiver's
            // context is not an Activity, and starting an activity from such a context needs that
            // flag.
            share1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(share1, AppContextHelper.getContext().getResources().getString(R.string.aqbank_app_name));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else if (type == QbankTransfer.Keys.getTypeSharePdfWechat()) {
            // Same steps as the QQ branch, aimed at a WeChat activity instead.
            Intent share1 = new Intent(Intent.ACTION_SEND);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");//微信
            share1.setComponent(componentName);
            File files = new File(path);
            Uri uri = FileUriUtils.getUri(context, files);
            share1.putExtra(Intent.EXTRA_STREAM, uri);
            share1.setType("application/pdf");
            share1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            share1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(share1, AppContextHelper.getContext().getResources().getString(R.string.aqbank_app_name));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else if (type == QbankTransfer.Keys.getTypeShareTo()) {
            // Same share sheet as the plain share type, differing only in the log message.
            List<ShareItem> items = new ArrayList<>();
            items.add(new ShareItem("微信好友", ShareIcons.WECHAT, Wechat.NAME, null));
            items.add(new ShareItem("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null));
            items.add(new ShareItem("微博", ShareIcons.WEIBO, SinaWeibo.NAME, null));
            items.add(new ShareItem("QQ", ShareIcons.QQ, QQ.NAME, null));
            ShareContent shareContent = new ShareContent();
            shareContent.setUrl(url);
            shareContent.setTitle(title);
            shareContent.setText((content));
            shareContent.setShareItems(items);
            shareContent.setImageResId(R.drawable.v3_0_ic_share_launcher);
            SelfShareHelper.showShare(context, shareContent);
            Log.e("qbankReceiver", "接收到了分享广播------");
        } else if (type == QbankTransfer.Keys.getTypeHomeTab()) {
            Intent intent2 = new Intent(context, AQbankMainActivity.class);
            // CLEAR_TOP brings an existing main activity to the front and removes screens above
            // it. NEW_TASK is needed to start it from this context.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent2);
            // Posted sticky so the tab selection still reaches a subscriber that registers after
            // this post, for example once the main activity is created.
            EventBus.getDefault().postSticky(new SelectTabEvent("tag_tab_home"));

        } else if (type == QbankTransfer.Keys.getTypeCourseTab()) {
            // Records tab 1 in QbankManager and posts a sticky course-tab event. Unlike the home
            // branch, it does not start the main activity.
            QbankManager.getInstance().setSelectedTab(1);
            EventBus.getDefault().postSticky(new SelectTabEvent("tag_tab_course"));
        }
    }
}
