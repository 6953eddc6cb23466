/*
 * Turns a broadcast about a public course into a share sheet. onReceive builds the title, a fixed
 * description and a web address from the intent. shareOpenCourse then offers four targets and,
 * through a listener, reports a completed task and reshapes the parameters for the chosen
 * platform.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.frame.SkuHelper;
import com.evdanix.library.share.ShareHelper;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareIcons;
import com.evdanix.library.share.selfshare.ShareItem;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ServiceUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class OpenCourseReceiver extends BroadcastReceiver {

    /**
     * 分享
     */
    public void shareOpenCourse(final Context context, final String title, String content, final String activityUrl, final long liveId) {
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem("微信好友", ShareIcons.WECHAT, Wechat.NAME, null));
        items.add(new ShareItem("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null));
        items.add(new ShareItem("微博", ShareIcons.WEIBO, SinaWeibo.NAME, null));
        items.add(new ShareItem("QQ", ShareIcons.QQ, QQ.NAME, null));

        ShareContent shareContent = new ShareContent();
        shareContent.setText(content);
        shareContent.setTitle(title);
        shareContent.setUrl(activityUrl);
        shareContent.setShareItems(items);
        //图片路径
        shareContent.setImageUrl(context.getResources().getString(R.string.lv_share_picurl));
        //公司默认的logo图片
        shareContent.setImageResId(R.drawable.v3_0_ic_share_launcher);
        //完成任务
        shareContent.setShareListener(new ShareListener() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Runs for every platform before the per-platform changes and reports task 4 for
                // the current user. QQ gets no further change and keeps the content set above.
                ReuseCoreApi.completeTasks(AccountManager.getUserId(), 4, -1);
                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    // For Moments the text is replaced by the title, dropping the description.
                    shareParams.setTitle(title);
                    shareParams.setText(title);
                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    // Weibo gets no separate link. The address is appended to the title, for
                    // example title + base/openinfo/3/77, and the url parameter is emptied.
                    String txt = title + activityUrl;
                    shareParams.setUrl("");
                    shareParams.setText(txt);
                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)) {
                    // WeChat friends get a mini-program share. A bundled bitmap replaces the image
                    // address, and the path carries liveId followed by detailUrl. detailUrl starts
                    // with '&' so it joins the query, for example
                    // liveId=77&skuId=3&appType=…&platform=1&shareUserId=….
                    shareParams.setImageData(((BitmapDrawable) context.getResources().getDrawable(R.drawable.aqbank_v515_ic_oci_share)).getBitmap());
                    shareParams.setImageUrl(null);
                    String detailUrl = "&skuId=" + SkuHelper.getSkuId(AppContextHelper.getContext()) + "&appType=" + AppConfig.getAppType() + "&platform=" + 1 + "&shareUserId=" + AccountManager.getUserId();
                    shareParams.setWxPath("openclass/pages/class_detail/class_detail?liveId=" + liveId + detailUrl);
                    shareParams.setWxUserName("gh_placeholder");
                    shareParams.setShareType(11);
                    // The mini-program type is 0 only for this one app id and 2 for all others.
                    if (AppConfig.getAppId() == 258546) {
                        shareParams.setWxMiniProgramType(0);
                    } else {
                        shareParams.setWxMiniProgramType(2);
                    }
                }
            }
        });
        ShareHelper.showShare(context, shareContent);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String courseName = intent.getStringExtra("opencourse_title");
        // Missing long extras default to 0, so an address still forms. For example, skuId 3 and
        // liveId 77 give base + /openinfo/3/77, and liveId is also passed on for the WeChat path.
        long livingId = intent.getLongExtra("opencourse_liveId", 0);
        shareOpenCourse(context, "我预约了示例教育《" + courseName + "》的公开课，快来跟我一起学习吧",
                "示例教育|国内领先的在线职业教育品牌", ServiceUrlHelper.getWebBaseUrl() + "/openinfo/" + intent.getLongExtra("opencourse_skuId", 0) + "/" + livingId, livingId);
    }
}
