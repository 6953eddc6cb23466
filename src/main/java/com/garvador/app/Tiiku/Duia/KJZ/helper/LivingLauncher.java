/*
 * Turns a live room or a replay into a LivingVodBean and hands it to the living SDK. All three
 * launchers follow the same steps. They set the login state, pick room ids by operator company,
 * and copy the SKU id and the SKU name from prefs. They then add one of two action flags, chosen
 * by VIP status. Only launchLiving checks whether the app process is alive; when it is not,
 * launchLiving starts the live screen itself on top of a fresh home task, and otherwise it
 * delegates to LivingVodHelper.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evdanix.living_sdk.common.utils.ToastUtils;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.network.util.NetworkUtils;
import com.evdanix.zhibo.bean.VideoList;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;
import com.garvador.app.Tiiku.Duia.KJZ.jpush.JpushReceiver;
import com.tencent.mars.xlog.Log;

public class LivingLauncher {

    /**
     * classID and id both carry the LiveBean id. liveId depends on the operator company: a CC room
     * (company 1) gets action 64 and its CC room id, and any other company gets 32 and its live
     * id.
     */
    public static void launchLiving(Context context,LiveBean liveBean){
        LivingVodBean bean=new LivingVodBean();
        // 授课配置，版本配置，做题配置等。
        bean.isLogin= SessionHelper.isLoggedIn();
        bean.setAction(1);
        bean.classID=liveBean.getId() ;//live的参数
        if(bean.isLogin){//用户相关
            bean.picUrl=SessionHelper.getUserInfo().getPicUrl();
            bean.username=SessionHelper.getUserInfo().getUsername();
            bean.userID=SessionHelper.getUserInfo().getId();
            bean.studentId=SessionHelper.getUserInfo().getId();
        }

        if(liveBean.getOperatorCompany()==1){//判断是否为cc
            bean.setAction(64);
            bean.liveId=liveBean.getCcRoomId();//live的参数
        }else {
            bean.setAction(32);
            bean.liveId=liveBean.getLiveId();//live的参数
        }
        bean.id=liveBean.getId() ;

        bean.title=liveBean.getTitle();//直播间名字。
        bean.skuID= SessionHelper.getSkuId2();//live的参数
        bean.skuName= PrefsUtils.getString(context,"ssx_skuName","");//live的参数
        if (bean.isLogin&& SessionHelper.isVip()) {
            bean.setAction(512);//如果是会员
            bean.className=bean.className;
            bean.chapterName=bean.chapterName;
            bean.courseName=bean.courseName;
            bean.courseId=bean.courseId;
        }
        // containAction(512) is true exactly when the logged-in VIP branch above ran, since no
        // other step sets 512. So a VIP gets 1024 added, and anyone else, including a logged-out
        // user, gets 2048.
        if (bean.containAction(512)) {
            bean.setAction(1024);
        }else{
            bean.setAction(2048);
        }
        // When the app process is not alive, this method starts the screen itself. The reset runs
        // before the network and id checks, so it happens even when they fail and nothing is
        // launched.
        if(!JpushReceiver.isAppAlive(context)) {
            LVDataTransfer.getInstance().resetLVData();
            if(!NetworkUtils.isNetworkAvailable(context)){
                ToastUtils.show("当前网络不可用");
            }else{
                // An empty liveId, as returned through StringUtils.subStrNull, shows the
                // parameter-error toast and launches nothing.
                if(StringUtils.subStrNull(bean.liveId).equals("")){
                    ToastUtils.show("参数错误");
                }else {
                    LVDataTransfer.getInstance().setLvData(bean);
                    Intent intent = new Intent(context, LivingSDKActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // makeRestartActivityTask opens HomeActivity_ as the root of a new task, and
                    // the live screen goes on top of it, so leaving the live screen returns to
                    // home.
                    context.startActivities(new Intent[]{
                            Intent.makeRestartActivityTask(new ComponentName(context, HomeActivity_.class)),
                            intent
                    });
                    Log.e("LivingVodHelper","jumpLivingSDK:直播参数:"+bean.toString());
                }
            }
        }else{
            // A running app hands the bean straight to LivingVodHelper.jumpLivingSDK, without the
            // network and liveId checks above.
            LivingVodHelper.jumpLivingSDK(context,bean);
        }
    }

    /**
     * Builds the bean the same way as launchLiving but from a VideoList, with the CC room id taken
     * from getCcliveId. It always delegates, whatever the state of the app process.
     */
    public static void launchLivingSDK(Context context, VideoList video){
        LivingVodBean bean=new LivingVodBean();
        // 授课配置，版本配置，做题配置等。
        bean.isLogin= SessionHelper.isLoggedIn();
        bean.setAction(1);
        bean.classID=video.getId() ;//live的参数
        if(bean.isLogin){//用户相关
            bean.picUrl=SessionHelper.getUserInfo().getPicUrl();
            bean.username=SessionHelper.getUserInfo().getUsername();
            bean.userID=SessionHelper.getUserInfo().getId();
            bean.studentId=SessionHelper.getUserInfo().getId();
        }

        if(video.getOperatorCompany()==1){//判断是否为cc
            bean.setAction(64);
            bean.liveId=video.getCcliveId();//live的参数
        }else {
            bean.setAction(32);
            bean.liveId=video.getLiveId();//live的参数
        }
        bean.title=video.getTitle();//直播间名字。
        bean.skuID= SessionHelper.getSkuId2();//live的参数
        bean.skuName= PrefsUtils.getString(context,"ssx_skuName","");//live的参数
        bean.id=video.getId();//live的参数
        if (bean.isLogin&& SessionHelper.isVip()) {
            bean.setAction(512);//如果是会员
            bean.className=bean.className;
            bean.chapterName=bean.chapterName;
            bean.courseName=bean.courseName;
            bean.courseId=bean.courseId;
        }
        if (bean.containAction(512)) {
            bean.setAction(1024);
        }else{
            bean.setAction(2048);
        }
        LivingVodHelper.jumpLivingSDK(context,bean);
    }

    /**
     * Builds a replay bean with action 4, the start and end times, and no profile fields. For a CC
     * video, vodPlayUrl holds the CC live id and vodccLiveId holds the record room id. Otherwise
     * vodPlayUrl holds the record room id and vodPostChatID holds the live id.
     */
    public static void launchLivingReplay(Activity context,VideoList video) {
        LivingVodBean bean = new LivingVodBean();
        // 授课配置，版本配置，做题配置等。
        bean.isLogin = SessionHelper.isLoggedIn();
        bean.setAction(4);
        bean.classID = video.getId();//vod的参数
        bean.startTime = video.getStartTime();//vod的参数
        bean.endTime = video.getEndTime();//vod的参数
        if(video.getOperatorCompany()==1){//ccid
            bean.setAction(64);
            bean.vodPlayUrl = video.getCcliveId();//vod参数
            bean.vodccLiveId = video.getRecordRoomId();
        }else {
            bean.setAction(32);
            bean.vodPlayUrl = video.getRecordRoomId();//vod参数
            bean.vodPostChatID = video.getLiveId();//vod参数
        }
        bean.title = video.getTitle();
        bean.skuID = SessionHelper.getSkuId2();//回放的参数
        bean.skuName = PrefsUtils.getString(context, "ssx_skuName", "");//回放的参数
        bean.id = video.getId();//回放的参数
        if (bean.isLogin && SessionHelper.isVip()) {
            bean.setAction(512);//如果是会员
            bean.className = bean.className;
            bean.chapterName = bean.chapterName;
            bean.courseName = bean.courseName;
            bean.courseId = bean.courseId;
        }

        if (bean.containAction(512)) {
            bean.setAction(1024);
        }else{
            bean.setAction(2048);
        }
        LivingVodHelper.jumpLivingHuiFang(context, bean);
    }
}
