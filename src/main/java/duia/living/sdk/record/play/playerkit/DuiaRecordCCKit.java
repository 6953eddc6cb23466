/*
 * Drives replay of a recorded CC lesson on one screen. bind() takes the shared player, TextureView
 * and DocView from the RecordCCKitControl singleton and wires up the controls. startPlay() then
 * either starts offline playback or logs in online, and the login, online and offline listeners
 * feed notices, chat, page lists and page changes back into the views. The video and document
 * views move between the top container and the small secondary container, and the top container's
 * tag (TAG_DOC or TAG_VIDEO) records which one is large. Player callbacks and the setCurrentTime
 * progress ticks keep the progress bar, outline, exercises and danmu pool in step with playback.
 * Lifecycle methods pause, resume, hand off to a background service or release the shared player,
 * and the destroy flag stops chat filtering loops that are still running.
 */
package duia.living.sdk.record.play.playerkit;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.living.APPLivingVodBean;
import com.evdanix.module_frame.living.APPReflect;
import com.evdanix.module_frame.living.ReadyTheNextDataListener;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.SpUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingReloadDialog;
import duia.living.sdk.core.floatwindow.impl.RecordPlayerMergeImpl;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.floatwindow.record.RecordLoginCC;
import duia.living.sdk.core.floatwindow.record.RecordPlayOffline;
import duia.living.sdk.core.floatwindow.record.RecordPlayOnline;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.helper.keep.PlayerService;
import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.MyOrientoinListener;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.utils.tongji.RecordTongjiUtil;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.view.control.record.RecordPlayObserver;
import duia.living.sdk.core.view.control.record.RecordSubject;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKContract;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.record.chat.kit.RecordChatHandlerMsgCallback;
import duia.living.sdk.record.chat.kit.RecordChatPoolManager;
import duia.living.sdk.record.chat.kit.RecordChatTimeLinkerKit;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.contract.Contract;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @功能描述: CC回放控制内核
 **/
public class DuiaRecordCCKit  implements IDuiaRecordCCKit, RecordPlayerMergeImpl{

    private WindowManager wm;
    /**
     * Set in bind(). Nearly every UI method and listener here dereferences it, so bind() must run
     * before player callbacks or control actions arrive.
     */
    RecordViewBuilder viewBuilder;
    RecordDataBuilder recordDataBuilder;
    /**
     * Created in init(). initView() registers the danmu callback on it, so init() has to run
     * before bind(). setPlayerStatus sets its state to 0 while playing and -1 while paused, and
     * onDestroy destroys it.
     */
    RecordChatPoolManager recordChatPoolManager;
    /**
     * Built in init() around the same pool manager. setCurrentTime and seekTo hand it the playback
     * time together with the shared chat list and its matching millisecond time list.
     */
    RecordChatTimeLinkerKit recordChatTimeLinkerKit;
    /**
     * Preferences file "living_sp". Its "danmuShow" flag, which defaults to true, decides whether
     * incoming danmu are drawn at all.
     */
    SpUtils spUtils;
    /**
     * The replay player is taken from RecordCCKitControl in initPlayer() and is not created here.
     * onDestroy releases it through the control object, and only when no float window is open.
     */
    private DWReplayPlayer player;

    /**
     * Offline replay engine. It is used on the branches where the lesson data contains action 256,
     * which the code's own comments label as offline courseware.
     */
    private DWLiveLocalReplay dwLiveLocalReplay = DWLiveLocalReplay.getInstance();

    /**
     * Online replay engine. It is assigned in initView(), so onResume and
     * onSurfaceTextureAvailable depend on initView having run.
     */
    private DWLiveReplay dwLiveReplay;

    /***************************************************************** param *******************************************************************/
    private TextureView replay_videoView; //player绑定的播放容器，负责展示画面(TextureView)
    /**
     * Copied from RecordCCKitControl when the TextureView reports its surface, not from the
     * callback argument.
     */
    private SurfaceTexture mSurfaceTexture;
    NotificationManager manager;
    /**
     * The Surface the engines render into. onResume only restarts playback once this is non-null,
     * which means after onSurfaceTextureAvailable has run at least once.
     */
    Surface surface;
    private RelativeLayout cc_record_rl;
    private LinearLayout cc_record_ppt_layout;
    private LayoutInflater inflater;
    private DocView replay_docView; //动态文档容器，负责展示ppt(documentView)(RelativeLayout)
    /**
     * Optional listener. onInfo calls it each time the player reports the start of video
     * rendering.
     */
    LivingPlayerFirstStartImpl livingPlayerFirstStart;

    /**
     * Turns true at the first non-zero video size and is never cleared in this class.
     */
    boolean isResetVideoSize = false;
    /**
     * Total page count taken from the latest page-change callback of either engine.
     */
    int mDocTotalPage;


    /********************************************************* 动画方面init *********************************************************/

    RecordControlView controlView;

    /**
     * onInfo disables the previous listener before it creates a new one on the first frame, and
     * onDestroy disables the last one. startPlay also creates one when returning from the float
     * window.
     */
    MyOrientoinListener myOrientoinListener;


    String cc_login_type;

    /****************************   观察者模式   *******************************/
    RecordSubject mSubject;

    /**
     * Outline panel used by the control bar. It is created the first time onDaGang runs, then
     * reused and refilled with the current chapter list on each later open.
     */
    RecordDGView mRecordDGView;


    /**************************************************** start player status ****************************************************/
    /** 当前view是否已经准备好进行播放操作 */
    boolean isPrepared = false;
    /** 是否已经到了播放的最后的位置 */
    boolean isComplete = false;
    boolean isOnPause = false;

    /**
     * Set when onResume itself starts an engine. onSurfaceTextureAvailable then returns early, so
     * the same engine is not started a second time on that surface. Each onResume that gets past
     * its early return clears it first.
     */
    boolean isOnResumeStart = false;

    /** 是否允许后台播放 */
    boolean playOnBack;

    /**************************************************** player param ****************************************************/

    /*当前的播放位置*/
    long currentPosition ;

    /**
     * Holds 1.0 at start. Only setSpeed changes it, to 1, 1.25, 1.5, 1.75 or 2, and setCurrentTime
     * sets it back to 1.0 near the end. changeBeisu pushes it to both engines.
     */
    float cSpeed=1.0f;//当前播放速度


    /**
     * Uptime stamps of the last two touches on the small window. Two touches under 300 ms apart
     * count as a double tap.
     */
    long[] mHits = new long[2];

    boolean onPrepared = false;

    /**
     * Login listener passed to RecordLoginCC, both for the first login and for auto-playing the
     * next lesson. Both of its callbacks hop to the main thread because they touch views.
     */
    private DWLiveReplayLoginListener dwLiveReplayLoginListener = new DWLiveReplayLoginListener() {

        @Override
        public void onException(final DWLiveException e) {
            // Any login failure ends the screen. The message and error code are logged when
            // present, a toast is shown and the hosting activity is finished.
            ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int actionType) {
                    if (e != null && e.getMessage() != null){
                        LoggerHelper.e("mianThreadCallBack>>[v1]>>" + e.getMessage() + "errocode" + e.getErrorCode(), "", false,
                                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                    ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"播放失败,请重新进入");
                    LoggerHelper.e("accept>>[integer]>>播放失败", "", false,
                            "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    ((DActivity) viewBuilder.getRoot().getContext()).finish();
                }
            });
        }

        @Override
        public void onLogin(TemplateInfo templateInfo) { // 登录成功后会回调onLogin()
            super.onLogin(templateInfo);
            // After login the control object receives the online listener below. The shared views
            // are then placed back into the containers and the small window is made visible.
            ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int actionType) {
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录成功,ApplicationsHelper.context ():" + AppContextHelper.getContext(), "", false,
                            "回放DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    //初始化播放器参数
                    RecordCCKitControl.INSTANCE.onLoginSuccess(myDWLiveReplayListener);
                    Log.e("DuiaxLivingCCKit", "(mianThreadCallBack:" + Thread
                            .currentThread().getStackTrace()[2]
                            .getLineNumber() + ") ---> setDwlivePlayParams over");
                    resetUI();
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                }
            });

        }

    };

    /**
     * Online event listener. Notices go to the shared data bean, filtered chat becomes the danmu
     * and chat source, and page events drive the document background and the outline position.
     */
    private RecordPlayOnline myDWLiveReplayListener = new RecordPlayOnline() {

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            //公告信息
            LVDataTransfer.getInstance().getDataBean().broadCastMsgList = broadCastMsgList;
        }

        @Override
        public void onChatMessage(final TreeSet<ReplayChatMsg> danmuList) {
            // The two lists are filled in step: index i of list_chatTime is the time of the
            // message at index i of chatEntities.
            final ArrayList<DuiaChatMessage> chatEntities = new ArrayList<>();
            final ArrayList<String> list_chatTime = new ArrayList<>();
            /**
             *
             * 过滤弹幕
             *
             * */
            Observable.just(danmuList).subscribe(new Consumer<TreeSet<ReplayChatMsg>>() {
                        @Override
                        public void accept(TreeSet<ReplayChatMsg> chatMsgs) throws Exception {
                            for (ReplayChatMsg chatMsg : chatMsgs) {
                                // onDestroy sets destroy, which stops the loop part way through;
                                // the messages gathered up to that point are still handed over
                                // below.
                                if (destroy)
                                    break;
                                try {
                                    // With the group switch on, a student message that has a
                                    // non-empty group id different from the viewer's group is
                                    // skipped, while messages with an empty group id are kept. If
                                    // this check throws, the exception is only printed and the
                                    // message is not skipped here.
                                    if (LVDataTransfer.getInstance().getLvData().groupSwitch) {
                                        if (chatMsg.getUserRole().equals("student")) {
                                            if (!chatMsg.getGroupId().equals("")) {
                                                if (!chatMsg.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId)) {
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Teacher messages from the two red-packet user ids are
                                    // dropped. Unlike the group check, an exception here, such as
                                    // one caused by a null role, also drops the message.
                                    if (chatMsg.getUserRole().equals("teacher")) {
                                        if (chatMsg.getUserId().equals("redPack:001")) { //全局红包开
                                            continue;
                                        }
                                        //分组红包
                                        if (chatMsg.getUserId().equals("redPack:002")) {
                                            continue;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Each message that remains becomes a DuiaChatMessage of chat type
                                // -2 with VIP state 0, and then goes through
                                // ChatUtils.chatTransform before it is stored.
                                DuiaChatMessage chatEntity = new DuiaChatMessage();
                                chatEntity.setSendName(chatMsg.getUserName());
                                chatEntity.setCCCustomUa(chatMsg.getUserCustomMark());
                                chatEntity.setChatType(-2);
                                chatEntity.setStrRich(chatMsg.getContent());
                                chatEntity.setVipState(0);
                                chatEntity.setUserRole(chatMsg.getUserRole());
                                chatEntity.setHeadImg(chatMsg.getAvatar());
                                DuiaChatMessage chatEntity1 = ChatUtils.chatTransform(chatEntity);
                                chatEntities.add(chatEntity1);
                                // The time is multiplied by 1000 and stored as a string. For
                                // example, 75 becomes "75000", which is on the same scale as the
                                // millisecond player positions given to the time linker.
                                list_chatTime.add(chatMsg.getTime() * 1000 + "");
                            }
                        }
                    }
                    , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });

            // Replaces the shared chat lists that setCurrentTime and seekTo read on every tick or
            // seek.
            RecordCCKitControl.INSTANCE.setChatEntities(chatEntities);
            RecordCCKitControl.INSTANCE.setListChatTime(list_chatTime);
        }

        @Override
        public void onException(final DWLiveException exception){

            // Online playback errors switch the root layout to its record-create state on the main
            // thread.
            ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int actionType) {
                    viewBuilder.getRoot().showRecordCreate();
                }
            });



            LoggerHelper.e("onException>>[exception]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onInitFinished() {
            //画质，文档，课件初始化完成后回调
            LoggerHelper.e("onInitFinished>>[]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Flags normal playback in the shared data bean once the SDK reports that quality,
            // document and courseware setup is done.
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;

        }


        @Override
        public void onPageChange(String docId, String docName, final int docIndex, final int pageIndex, final int pageNum, final int docTotalPage) {

            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>" + pageNum + "///" + docTotalPage, "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int actionType) {
                    // While the document is the large view, each page change shows the loading
                    // state.
                    if(isPPt){
                        viewBuilder.getControlView().showLoading();
                    }

                    mDocTotalPage = docTotalPage;

                    List<ChapterInfo> chapterList = RecordCCKitControl.INSTANCE.getChapterList();

                    // currentPPTIndex counts the chapters whose start is at or before the player
                    // position and stops at the first later one. Example: with chapters at 0,
                    // 60000 and 120000 ms and the player at 90000 ms, the result is 2. At position
                    // 0 the loop breaks at once and the count stays 0.
                    synchronized (chapterList) {
                        // 计算当前文档位置
                        if(chapterList!= null && chapterList.size()>0) {
                            currentPPTIndex = 0;
                            for (ChapterInfo chapterInfo : chapterList) {
                                if(player.getCurrentPosition() > 0) {
                                    long pageTime = chapterInfo.getPageTimeStamp();
                                    if (pageTime <= player.getCurrentPosition()) {
                                        currentPPTIndex++;
                                        continue;
                                    }
                                }
                                break;
                            }

                            // Only when the chapter list has at least pageNum + 1 entries does the
                            // document background turn black and the outline move to the player
                            // position, which falls back to 0 when the player is null.
                            if (chapterList != null && chapterList.size() > 0 && chapterList.size() >= pageNum + 1) {
                                //设置PPT单独演示时的背景
                                DWLiveReplay.getInstance().changeDocBackgroundColor("#000000");
                                if (ToolUtils.NonNull(viewBuilder, viewBuilder.getDGView())) {
                                    viewBuilder.getDGView().onPageChangesCC(player != null ? player.getCurrentPosition() : 0);
                                }
                            }
                        }
                    }
                    // A document with zero pages that is shown as the large view gets a white
                    // background instead.
                    if (docTotalPage == 0 && "TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) { //赋值成白色
                        DWLiveReplay.getInstance().changeDocBackgroundColor("#ffffff");
                    }
                }
            });

        }

        // Rebuilds the shared chapter list from the page list and then refreshes the outline view.
        // A null list returns early and leaves the old chapters untouched.
        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> info) {

            Log.e("DuiaRecordCCKit", "(onPageInfoList:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> onPageInfoList  496  info.size=" + (info != null ? info.size() : null));
            ArrayList<ChapterInfo> chapterList = RecordCCKitControl.INSTANCE.getChapterList();

            synchronized (chapterList) {
                if (info == null) {
                    return;
                }
                if (chapterList != null) {
                    chapterList.clear();
                } else {
                    chapterList =new ArrayList<>();
                }

                for (int i = 0; i < info.size(); i++) {
                    ChapterInfo chapterInfo = new ChapterInfo();
                    // Page times are scaled by 1000, so a page time of 12 gives a chapter start of
                    // 12000, which onPageChange compares with millisecond player positions. Every
                    // chapter gets play state 1.
                    chapterInfo.setPageTimeStamp(info.get(i).getTime() * 1000);
                    chapterInfo.setPageTitle(info.get(i).getPageTitle());
                    chapterInfo.setPlayState(1);
                    chapterList.add(chapterInfo);
                }
                RecordCCKitControl.INSTANCE.setChapterList(chapterList);
                initDGView();
            }
        }
    };


    /**
     * Offline event listener. Its filtering and page logic match the online one, but chat
     * filtering runs on an io thread, and page backgrounds are painted on the DocView's image view
     * instead of through the engine.
     */
    private RecordPlayOffline dwLiveLocalReplayListener = new RecordPlayOffline() {
        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            LVDataTransfer.getInstance().getDataBean().broadCastMsgList = broadCastMsgList;
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> danmuList) {

            final ArrayList<DuiaChatMessage> chatEntities = new ArrayList<>();
            final ArrayList<String> list_chatTime = new ArrayList<>();
            /**
             *
             * 过滤弹幕
             *
             * */
            Observable.just(danmuList)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<TreeSet<ReplayChatMsg>>() {
                        @Override
                        public void accept(TreeSet<ReplayChatMsg> chatMsgs) throws Exception {
                            // The same group and red-packet rules as the online listener apply
                            // here, including the different handling of exceptions in the two
                            // checks.
                            for (ReplayChatMsg chatMsg : chatMsgs) {
                                if (destroy)
                                    break;
                                try {
                                    if (LVDataTransfer.getInstance().getLvData().groupSwitch) {
                                        if (chatMsg.getUserRole().equals("student")) {
                                            if (!chatMsg.getGroupId().equals("")) {
                                                if (!chatMsg.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId)) {
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (chatMsg.getUserRole().equals("teacher")) {
                                        if (chatMsg.getUserId().equals("redPack:001")) {
                                            continue;
                                        }
                                        //分组红包
                                        if (chatMsg.getUserId().equals("redPack:002")) {
                                            continue;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                DuiaChatMessage chatEntity = new DuiaChatMessage();
                                chatEntity.setSendName(chatMsg.getUserName());
                                chatEntity.setCCCustomUa(chatMsg.getUserCustomMark());
                                chatEntity.setChatType(-2);
                                chatEntity.setStrRich(chatMsg.getContent());
                                chatEntity.setUserRole(chatMsg.getUserRole());
                                chatEntity.setHeadImg(chatMsg.getAvatar());
                                DuiaChatMessage chatEntity1 = ChatUtils.chatTransform(chatEntity);
                                chatEntities.add(chatEntity1);
                                list_chatTime.add(chatMsg.getTime() * 1000 + "");
                            }
                            // Filtering runs on an io thread, so the finished lists are handed to
                            // the shared control object on the main thread only after the loop
                            // ends.
                            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                                @Override
                                public void mianThreadCallBack(int actionType) {
                                    RecordCCKitControl.INSTANCE.setChatEntities(chatEntities);
                                    RecordCCKitControl.INSTANCE.setListChatTime(list_chatTime);
                                }
                            });
                        }
                    }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });

        }

        @Override
        public void onException(DWLiveException exception) {
            LoggerHelper.e("onException>>[e]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

            ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int actionType) {
                    // Offline playback errors also switch the root layout to its record-create
                    // state, on the main thread.
                    viewBuilder.getRoot().showRecordCreate();
                }
            });

        }

        @Override
        public void onInitFinished() {
            //画质，文档，课件初始化完成后回调
            LoggerHelper.e("onInitFinished>>[]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
        }

        @Override
        public void onPageChange(String docId, String docName, final int pageNum, final int docTotalPage) {
            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>" + pageNum + "///" + docTotalPage, "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int actionType) {
                    // The chapter index is counted the same way as in the online page-change
                    // handler.
                    mDocTotalPage = docTotalPage;
                    List<ChapterInfo> chapterList = RecordCCKitControl.INSTANCE.getChapterList();
                    synchronized (chapterList) {
                        if(chapterList!= null && chapterList.size()>0) {
                            // 计算当前文档位置
                            currentPPTIndex = 0;
                            for (ChapterInfo chapterInfo : chapterList) {
                                if(player.getCurrentPosition() > 0) {
                                    long pageTime = chapterInfo.getPageTimeStamp();
                                    if (pageTime <= player.getCurrentPosition()) {
                                        currentPPTIndex++;
                                        continue;
                                    }
                                }
                                break;
                            }
                            // With enough chapters the image view's background is painted black,
                            // and each view reference is checked for null first.
                            if (chapterList != null && chapterList.size() > 0 && chapterList.size() >= pageNum + 1) {
                                if (replay_docView != null && replay_docView.getImageView() != null)
                                    replay_docView.getImageView().setBackgroundColor(AppContextHelper.getContext().getResources().getColor(R.color.black));
                                if (ToolUtils.NonNull(viewBuilder, viewBuilder.getDGView())) {
                                    viewBuilder.getDGView().onPageChangesCC(player != null ? player.getCurrentPosition() : 0);
                                }
                            }
                        }
                    }

                    // A zero-page document shown large turns the image view white. The view checks
                    // here guard the image view, which may be missing.
                    if (docTotalPage == 0 && "TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag()) && replay_docView != null && replay_docView.getImageView() != null) { //赋值成白色
                        replay_docView.getImageView().setBackgroundColor(AppContextHelper.getContext().getResources().getColor(R.color.white));
                    }
                }
            });

        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> info) {
            // The same rebuild as the online path: the shared list is cleared in place, refilled
            // with millisecond chapter starts and handed back before the outline is refreshed.
            ArrayList<ChapterInfo> chapterList = RecordCCKitControl.INSTANCE.getChapterList();
            synchronized (chapterList) {
                if (info == null) {
                    return;
                }
                chapterList.clear();

                for (int i = 0; i < info.size(); i++) {
                    ChapterInfo chapterInfo = new ChapterInfo();
                    chapterInfo.setPageTimeStamp(info.get(i).getTime() * 1000);
                    chapterInfo.setPageTitle(info.get(i).getPageTitle());
                    chapterInfo.setPlayState(1);
                    chapterList.add(chapterInfo);
                }
                RecordCCKitControl.INSTANCE.setChapterList(chapterList);
                initDGView();
            }
        }
    };

    /**
     * Task created in onPrepared with this kit as its argument. Any earlier task is cancelled
     * before a new one is made, and destroyPlayer cancels the last one.
     */
    DuiaRecordTimerTask timerTask;


    /**
     * Only the timer task is cancelled here. The player itself is released in onDestroy through
     * RecordCCKitControl.
     */
    private void destroyPlayer() {
        try {

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("destroyPlayer>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Swaps which view is large. When video is on top, the document moves up over a black
     * background through resetPlayUI; otherwise reversalPlayUI puts the video on top. In portrait
     * with a fragment mode above 1, the small window is then hidden.
     */
    private void exchangeView() {
        if ("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag())) {
            viewBuilder.getRecord_topContainl().setBackgroundColor(AppContextHelper.getContext().getResources().getColor(R.color.black));
            resetPlayUI();
        } else {
            reversalPlayUI();
        }
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Number of chapters the player has already reached, recounted on each page change.
     */
    int currentPPTIndex = 0;
    /**
     * True while the document is the large view. resetPlayUI sets it and reversalPlayUI clears it,
     * and it decides whether page changes and buffering show the loading state.
     */
    boolean isPPt = true;

    /**
     * Handles actions from RecordControlView; initView registers it on the control view.
     */
    RecordControlCallBack controlCallBack = new RecordControlCallBack() {

        QuestionPostsView mQuestionPostsView;

        @Override
        public void onSeekBarStopTouch(int duration) {
            // With no network, a seek is refused with a toast unless the lesson is of the offline
            // (action 256) kind, which plays from a local file.
            if (!LivingUtils.hasNetWorkConection(AppContextHelper.getContext()) && !LVDataTransfer.getInstance().getLvData().containAction(256)) {
                ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,AppContextHelper.getContext().getResources().getString(R.string.net_error_tip));
            } else {
                LoggerHelper.e("onSeekBarStopTouch>>[pos]>>", "", false,
                        "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                seekTo(duration,false);
            }
        }


        @Override
        public void onChangeProgress(int duration) {
            if (player == null) {
                return;
            }
            // Rounds the drag position to whole seconds, then snaps to the total when within 1 s
            // of it. Example: 59499 ms rounds to 59000; with a total of 59800 ms the gap is 800
            // ms, so the total is shown instead.
            int position=Integer.parseInt(String.valueOf(Math.round(duration / 1000.0) * 1000L));
            int mSumDuration=Integer.parseInt(String.valueOf(player.getDuration()));
            if(Math.abs(mSumDuration - position)<1000){
                position=mSumDuration;
            }
            String mCurrentTime = TimeUtils.getTime(position/ 1000);
            String mTotalTime = TimeUtils.getTime(mSumDuration / 1000);
            controlView.get_P_CurrentTimeView().setText(mCurrentTime);
            controlView.get_l_CurrentOrSumTimeView().setText(mCurrentTime + " / " + mTotalTime);
        }

        @Override
        public void onClickContorl(boolean b) {
            // true means a double tap, which flips between play and pause and then updates the
            // icon from the player's real state. false only hides the small window's close
            // control.
            if (b) {
                Log.e("回放", "DuiaRecordCCKit>>RecordControlCallBack>>onDoubleClick ");
                if(player.isPlaying()){
                    setPlayerStatus(false);
                }else {
                    setPlayerStatus(true);
                }
                viewBuilder.getControlView().setDoubleClickRecordStateIcon(player.isPlaying());
            } else {
                viewBuilder.getRecord_secondaryContain().hideSubContainerClose();
            }

        }

        @Override
        public void onSuiTangKao() {

        }

        @Override
        public void onData() {
            // The same dialog opens in one of two modes, depending on whether the account is
            // logged in.
            if (AccountManager.isLogin()) {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }
        }

        @Override
        public void onDaGang() {
            // The outline panel gets a translucent dark background, the current chapter list and a
            // click handler, then opens inside the control view's function layout.
            if (mRecordDGView == null)
                mRecordDGView = new RecordDGView(AppContextHelper.getContext());
            mRecordDGView.findViewById(R.id.dg_layout).setBackgroundColor(Color.parseColor("#33252525"));
            mRecordDGView.showDG();
            mRecordDGView.setData(RecordCCKitControl.INSTANCE.getChapterList(), new RecordDGView.IOnDGItemClickListener() {
                @Override
                public void OnDGItemClickListener(int time) {
                    // When the end screen is showing, tapping a chapter replays from its time,
                    // which also restores the views. Otherwise it simply seeks and starts
                    // playback.
                    if(viewBuilder.getControlView().mPlayEndViewIsShow){
                        replayVideo(time);
                    }else{
                        seekTo(time,false);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            viewBuilder.getControlView().showFunctionLayout(mRecordDGView);
        }

        @Override
        public void onToggle() {
            // If the small window is visible, or the fragment mode is above 1, the views swap.
            // Otherwise the hidden small window is shown again with the toggle reset, and nothing
            // is swapped.
            if (viewBuilder.getRecord_secondaryContain().getVisibility() == View.VISIBLE) {
                exchangeView();
            } else {
                if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1) {
                    exchangeView();
                } else {
                    viewBuilder.getControlView().setToggleTypeView(0);
                    viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        @Override
        public void onRatio(int type) {
            // The document background is set black, then ratio status 3 is used for offline
            // lessons and 1 otherwise, applied to the document and the top container.
            DWLiveReplay.getInstance().changeDocBackgroundColor("#000000");

            if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
                ToolUtils.setRatioStatus(3, replay_docView, viewBuilder.getRecord_topContainl());
            } else {
                ToolUtils.setRatioStatus(1, replay_docView, viewBuilder.getRecord_topContainl());
            }
        }

        @Override
        public void onReloadVideo() {
            // -1 tells replayVideo to resume from the player's current position. onReplay passes 0
            // to start over.
            replayVideo(-1);
        }

        @Override
        public void onReplay() {
            replayVideo(0);
        }

        @Override
        public void changeBeisu(float beisu) {
            try {
                // setSpeed updates cSpeed and the icon and returns a label for the toast. For a
                // value outside the five listed speeds it returns an empty label and leaves cSpeed
                // unchanged. Both engines then get cSpeed, whichever one is playing.
                ToastHelper.showToast("已切换为" + setSpeed(beisu) + "倍速度播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
            DWLiveReplay.getInstance().setSpeed(cSpeed);
            DWLiveLocalReplay.getInstance().setSpeed(cSpeed);
        }

        @Override
        public void showFloatWindow() {
            //切换为竖屏
            ((DActivity) viewBuilder.getRoot().getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The float-window request runs 500 ms after the switch to portrait. If permission is
            // granted, the speed is stored, the large view is detached from the top container and
            // moved into the float window, and the replay activity finishes.
            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(new Runnable() {
                @Override
                public void run() {
                    boolean res = new FloatPermissionManager().applyFloatWindow(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), AppContextHelper.getContext(), new FloatPermissionManager.OnCancelPermission() {
                        @Override
                        public void cancelPermission() {
                            ToastHelper.showToast("需要开启悬浮窗权限");
                            LoggerHelper.e("cancelPermission>>[]>>取消权限后退出", "", false,
                                    "回放LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    });
                    if (res) {
                        RecordCCKitControl.INSTANCE.setSpeed(LivingConstant.current_speed);
                        View view = viewBuilder.getRecord_topContainl().getChildAt(0);
                        viewBuilder.getRecord_topContainl().removeAllViews();
                        RecordCCKitControl.INSTANCE.showFloat(view);
                        RecordCCKitControl.INSTANCE.getRecordActivity().finish();
                    }

                }
            }, 500, TimeUnit.MILLISECONDS);
        }

        @Override
        public void playNext() {
            // Saves watch progress first. A failure here is swallowed so that switching to the
            // next lesson still goes ahead.
            try {
                LoggerHelper.e("playNext>>[]>>切换下一节", "", false,
                        "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                RecordTongjiUtil tongjiUtil = new RecordTongjiUtil();
                tongjiUtil.saveWatchProgress(player.getCurrentPosition(), player.getDuration());
            } catch (Exception e) {
            }

            // The listener has to be set before APPReflect.playTheNext() so that the app's answer
            // for the next lesson reaches this screen.
            APPReflect.setReadyTheNextDataListener(new ReadyTheNextDataListener() {
                @Override
                public void theNextData(@NotNull APPLivingVodBean bean, @NotNull APPReflect.TheNextDataState state) {
                    // An ERROR state closes the screen. Otherwise the bean is copied into a
                    // LivingVodBean through a JSON round trip, the jump is made and that lesson's
                    // last progress becomes the resume position used by onPrepared.
                    if (state == APPReflect.TheNextDataState.ERROR) {
                        ToastHelper.showToast("播放失败");
                        ((DActivity) viewBuilder.getRoot().getContext()).finish();
                        return;
                    }
                    if (bean != null) {
                        try {
                            RecordCCKitControl.INSTANCE.cancelStatistics();
                            String beanToJson = new Gson().toJson(bean);
                            LivingVodBean livingVodBean = new Gson().fromJson(beanToJson, LivingVodBean.class);
                            LivingVodHelper.jumpLivingHuiFang(AppContextHelper.getContext(), livingVodBean, false);
                            currentPosition = LVDataTransfer.getInstance().getLvData().lastProgress;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The UI is reset to the playing state on the main thread, and then a new
                    // login with autoPlayNext starts the next lesson through the same login
                    // listener.
                    ThreadPoolHelper.Companion.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            viewBuilder.getControlView().setPlayStateIcon("play");
                            viewBuilder.getControlView().showContent();
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                        }
                    });
                    //自动继续播放
                    Log.e("DuiaRecordCCKit", "(run:" + Thread
                            .currentThread().getStackTrace()[2]
                            .getLineNumber() + ") auto play next");
                    RecordLoginCC.INSTANCE.autoPlayNext(dwLiveReplayLoginListener);
                }
            });
            APPReflect.playTheNext();
        }

        @Override
        public void onPlayOnBack() {
            // The control view's tag is the source of truth. playOnBack follows it and decides in
            // onStop, onPause and onResume whether playback goes on in the background.
            if (controlView.getBackPlayTag().equals("playOnBack")) {
                controlView.setBackPlayTag("noPlayOnBack");
                playOnBack = false;
                ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"后台播放已关闭");
            } else {
                controlView.setBackPlayTag("playOnBack");
                playOnBack = true;
                ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"后台播放已打开");
            }
        }

        @Override
        public void onPlay() {
            setPlayerStatus(true);

        }

        @Override
        public void onPause() {
            setPlayerStatus(false);
        }

        @Override
        public void fastForward() {
            // Jumps 15 s forward only when more than 20 s remain, so the jump cannot reach the
            // end. Example: with a duration of 600000 and a position of 580000, the position is
            // not below 580000, so the jump is refused with a toast.
            if (RecordCCKitControl.INSTANCE.getPlayer().getCurrentPosition() < RecordCCKitControl.INSTANCE.getPlayer().getDuration() - 20000) {
                RecordCCKitControl.INSTANCE.getPlayer().seekTo(RecordCCKitControl.INSTANCE.getPlayer().getCurrentPosition() + 15000);
            } else {
                ToastHelper.showToast("不能快进了");
            }
        }

        @Override
        public void fastBack() {
            // Jumps 15 s back only when the position is past 15000 ms, so the target stays above
            // 0. At exactly 15000 the jump is refused.
            if (RecordCCKitControl.INSTANCE.getPlayer().getCurrentPosition() > 15000) {
                RecordCCKitControl.INSTANCE.getPlayer().seekTo(RecordCCKitControl.INSTANCE.getPlayer().getCurrentPosition() - 15000);
            } else {
                ToastHelper.showToast("不能快退了");
            }
        }

        @Override
        public void onQuiz() {
            // Asking a question needs network; without it a toast is shown and nothing opens.
            if (!LivingUtils.hasNetWorkConection(AppContextHelper.getContext())) {
                ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHelper.getContext().getResources().getString(R.string.net_error_tip));
                return;
            }
            // Lessons carrying action 8 show a toast instead of opening the question view.
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHelper.getContext().getResources().getString(R.string.toast_other_noquiz));
                return;
            }

            // A new question view is built each time. Its close callback hides the function layout
            // it is shown in.
            mQuestionPostsView = new QuestionPostsView(viewBuilder.getRoot().getContext());
            //监听关闭回调
            mQuestionPostsView.closeView(new LivingQuestionCloseCallBack() {
                @Override
                public void QuestionPostsClose() {
                    viewBuilder.getControlView().hideFunctionLayout();
                }

            });
            viewBuilder.getControlView().showFunctionLayout(mQuestionPostsView);
        }


    };

    /**
     * Returns an empty string for user ids 0 and -1. Any other id is converted to text and
     * DES-encrypted by LivingUtils.
     */
    private String getViewerToken() {
        long id = LVDataTransfer.getInstance().getLvData().userID;
        if (id == 0 || id == -1) {
            return "";
        }
        return LivingUtils.DESEncrypt(String.valueOf(id), "YOUR_VIEWER_TOKEN_KEY");
    }


    /**
     * Set in onStop when background play is off and cleared in onResume. While it is set,
     * onPrepared pauses the player instead of restoring the position.
     */
    boolean isBackgourd =false;
    /**
     * Read by the chat filtering loops of both listeners, which stop once it is true.
     */
    boolean destroy =false;



    /**
     * The order matters: initPlayer fetches the shared views and player that initView then places,
     * and initView needs recordChatPoolManager from init().
     */
    @Override
    public void bind(RecordViewBuilder viewBuilder , RecordDataBuilder recordDataBuilder) {
        this.viewBuilder = viewBuilder;
        this.recordDataBuilder = recordDataBuilder;
        initPlayer();//1.播放器配置
        initView();//2.view配置
    }



    /**
     * While the control shows the pause state, info events are ignored. Otherwise the event is
     * handled on the main thread, and the method returns false in every case.
     */
    @Override
    public boolean onInfo(@Nullable IMediaPlayer p0, final int what, int extra) {

        LoggerHelper.e("accept>>[integer]>>oninfo", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if(viewBuilder.getControlView().getCurrentPlayState().equals("pause")){
            return false;
        }

        ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
            @Override
            public void mianThreadCallBack(int actionType) {
                switch (what) {
                    // With no network on a lesson that is not offline, the net-error view is
                    // shown. Otherwise loading appears only when the video is large or the
                    // video-only mode (ifZMGX) is set.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓存 准备中 展开动画
                        LoggerHelper.e("accept>>[integer]>>缓存中", "", false,
                                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        if(!StringUtils2.isNetworkConnected() && !LVDataTransfer.getInstance().getLvData().containAction(256)){
                            viewBuilder.getControlView().showNetError();
                        }else{
                            if(!isPPt || LVDataTransfer.getInstance().getDataBean().ifZMGX){
                                viewBuilder.getControlView().showLoading();
                            }
                        }
                        break;
                    // Buffering end uses the same network rule. When there is network it also
                    // hides the small window's placeholder.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:// 结束缓存  结束动画
                        LoggerHelper.e("accept>>[integer]>>缓存完毕", "", false,
                                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        if(!StringUtils2.isNetworkConnected() && !LVDataTransfer.getInstance().getLvData().containAction(256)){
                            viewBuilder.getControlView().showNetError();
                        }else{
                            if(!isPPt || LVDataTransfer.getInstance().getDataBean().ifZMGX){
                                viewBuilder.getControlView().showContent();
                            }
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                        }
                        break;
                    // On the first frame: show content everywhere, mark normal playback, notify
                    // the first-start listener, restart the orientation listener, and animate the
                    // online count to its tag value or to 100 when it has no tag. Then resetZMGXUI
                    // applies video-only mode if the template asks for it.
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://首帧加载完成 结束动画  内容展示
                        LoggerHelper.e("accept>>[integer]>>第一次进入 开始播放", "", false,
                                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        viewBuilder.getRoot().showContent();
                        viewBuilder.getControlView().showContent();
                        viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                        LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
                        if(livingPlayerFirstStart!=null){livingPlayerFirstStart.playerFirstStart();}
                        if (myOrientoinListener != null) {
                            myOrientoinListener.disable();
                        }
                        myOrientoinListener = new MyOrientoinListener(viewBuilder.getRoot().getContext());
                        myOrientoinListener.enable();
                        try {
                            if (viewBuilder != null && viewBuilder.tv_online_count != null) {
                                viewBuilder.tv_online_count.setDuration(1000);
                                if (viewBuilder.tv_online_count.getTag() == null) {
                                    viewBuilder.tv_online_count.dance(100.0f);
                                    Log.e("DuiaRecordCCKit", "(mianThreadCallBack:" + Thread
                                            .currentThread().getStackTrace()[2]
                                            .getLineNumber() + ") ---> 设置人数100");
                                } else {
                                    viewBuilder.tv_online_count.dance(((Integer) viewBuilder.tv_online_count.getTag()).intValue());
                                }
                            }
                            resetZMGXUI();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return false;
    }

    @Override
    public void onSeekComplete(@Nullable IMediaPlayer p0) {
        // A seek that lands exactly on the duration clears the small window's container.
        if (p0.getCurrentPosition() == p0.getDuration() && viewBuilder.getRecord_secondaryContain() != null) {
            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
        }
    }

    /**
     * The reload dialog appears only when there is network and the root already shows content. Its
     * liveReload action replays from the current position.
     */
    @Override
    public boolean onError(@Nullable IMediaPlayer p0, int what, int extra) {
        //出错时弹出异常提示框
        if (LivingUtils.hasNetWorkConection(AppContextHelper.getContext()) && viewBuilder.getRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
            LivingReloadDialog.Companion.getInstance().showDialog(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), reloadListener, LivingReloadDialog.ErrorType.LiveError);
        }
        return false;
    }

    @Override
    public void onCompletion(@Nullable IMediaPlayer p0) {
        isComplete = true;
    }

    @Override
    public void onPrepared(@Nullable IMediaPlayer p0) {

        // A zero duration is treated as not ready, so the callback returns without marking
        // anything.
        if(player.getDuration()==0){
            return;
        }

        onPrepared = true;
        LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;

        // When preparation finishes while the screen is in the background, the player is paused
        // and the resume-position logic is skipped.
        if(isBackgourd){
            player.pause();
            return;
        }

        Log.e("回放", "DuiaRecordCCKit>>onPreparedListener>>onPrepared");
        isPrepared = true;
        LoggerHelper.e("onPrepared>>[iMediaPlayer]>>" + player.getDuration() + "currentPosition:" + currentPosition, "", false,
                "回放DuiaRecordCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The saved position is dropped when it is within 3 s of the end or past it. Example: a
        // duration of 600000 with a saved 598500 leaves 1500, which is under 3000, so playback
        // starts from 0.
        if (player.getDuration() - currentPosition < 3 * 1000) {
            currentPosition = 0;
        }
        if (player.getDuration() < currentPosition) {
            currentPosition = 0;
        }
        // Seeks only when the player is still at 0 and a resume position is held, so a position
        // the player already has is not overridden.
        if (player.getCurrentPosition() == 0 && currentPosition > 0) {
            player.seekTo(currentPosition);
            LoggerHelper.e("seek to ", "", false,
                    "回放DuiaRecordCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        LoggerHelper.e("onPrepared>>[iMediaPlayer]>>" + player.getDuration() + "currentPosition:" + currentPosition, "", false,
                "回放DuiaRecordCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new DuiaRecordTimerTask(this);
    }

    @Override
    public void onVideoSizeChanged(@Nullable IMediaPlayer p0, int width, int height, int sarNum, int sarDen) {
        Log.e("DuiaRecordCCKit", "(onVideoSizeChanged:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") width=" + width + " height=" + height);
        // Only the first non-zero size flips the flag; later sizes change nothing.
        if (width != 0 && height != 0 && !isResetVideoSize) {
            isResetVideoSize = true;
        }
    }

    @Override
    public void onStop() {//页面切换或者退出以及弹出dialog等其他的时候调用
        // Without background play the screen is marked as background so that a later onPrepared
        // pauses. With background play, PlayerService is started to keep a notification.
        if(!playOnBack){
            isBackgourd=true;
        }
        if (playOnBack) {
            showNotification();
        }
    }

    @Override
    public void onPause() {//页面切换或者退出以及弹出dialog等其他的时候调用
        // Pauses and saves the position unless background play is on or the float window is
        // showing, in which cases the shared player keeps running.
        isPrepared = false;
        if (playOnBack) {
            //允许后台播放，不作处理。
        } else {
            try {
                if (player != null && !RecordCCKitControl.INSTANCE.isShow()) {
                    player.pause();
                    currentPosition = player.getCurrentPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LoggerHelper.e("onPause>>[异常]>>" + e.getMessage(), "", false,
                        "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }


    @Override
    public void onResume() {//页面或弹出dialog等消失的时候。

        isBackgourd =false;
        if (ToolUtils.NonNull(viewBuilder)) {
            // The ratio control is hidden while the video is large and shown while the document is
            // large.
            viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag()) ? View.GONE : View.VISIBLE);
        }
        /***********************************************************************/
        if (viewBuilder.getControlView().mPlayEndViewIsShow || viewBuilder.getControlView().getCurrentPlayState().equals("pause")) {
            if (viewBuilder != null) {
                return;
            }
        }

        isOnResumeStart = false;
        Log.e("回放", "DuiaRecordCCKit>>onResume>>000");

        // Only without background play and once a surface exists: a playable player at its end
        // restarts its engine, a playable one elsewhere seeks to its own position (which also
        // starts it), and an unplayable one starts its engine. isOnResumeStart marks the engine
        // starts.
        if (!playOnBack && surface != null) {
            Log.e("回放", "DuiaRecordCCKit>>onResume>>111");
            if (player != null) {
                if (player.isPlayable()) {

                    if (player.getCurrentPosition() == player.getDuration()) {
                        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
                            dwLiveLocalReplay.start(surface);
                            isOnResumeStart = true;
                        } else {
                            dwLiveReplay.start();
                            isOnResumeStart = true;
                        }
                    } else {
                        seekTo(player.getCurrentPosition(),false);
                    }
                } else {
                    if (LVDataTransfer.getInstance().getLvData().containAction(256)) { //离线课件
                        dwLiveLocalReplay.start(surface);
                        isOnResumeStart = true;
                    } else {
                        dwLiveReplay.start();
                        isOnResumeStart = true;
                    }
                }
            }
        }
        // With background play on, the service started in onStop is stopped when the screen
        // returns.
        if (playOnBack) {
            cancelNotification();
        }
    }

    @Override
    public void onDestroy() {
        // The shared player is released only when no float window is open, since the float window
        // keeps using it.
        if(!RecordCCKitControl.INSTANCE.isOpenFloat()) {
            RecordCCKitControl.INSTANCE.release();
        }
        //设成true，rxjava处理弹幕的循环不再继续
        destroy=true;
        LoggerHelper.e("onDestroy>>[开始销毁]>>", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (recordChatPoolManager != null) {
            recordChatPoolManager.destroy();
        }
        destroyPlayer();
        if (myOrientoinListener != null) {
            myOrientoinListener.disable();
        }
        try {
            if (mSubject != null) {
                // Detaches the observer that initPlayer attached, so the shared subject stops
                // referencing this screen.
                mSubject.detach(recordPlayControl);
            }
            if (myDWLiveReplayListener != null) {
                myDWLiveReplayListener = null;
            }

            // Both containers are emptied so that the shared TextureView and DocView no longer
            // have a parent on this screen.
            if (viewBuilder != null && viewBuilder.getRecord_topContainl() != null) {
                viewBuilder.getRecord_topContainl().removeAllViews();
            }
            if (viewBuilder != null && viewBuilder.getRecord_secondaryContain() != null) {
                viewBuilder.getRecord_secondaryContain().removeAllViews();
            }
            cancelNotification();
            LoggerHelper.e("onDestroy>>[销毁完成...]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("onDestroy>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }


    }

    /**
     * Starts PlayerService from the application context. Any exception is printed and not
     * rethrown.
     */
    private void showNotification() {
        try {
            Intent intent = new Intent(AppContextHelper.getContext(), PlayerService.class);
            AppContextHelper.getContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops PlayerService. Any exception is printed and not rethrown.
     */
    private void cancelNotification() {
        try {
            AppContextHelper.getContext().stopService(new Intent(AppContextHelper.getContext(), PlayerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        // Each helper is created only if it is missing, so repeated calls are harmless. This must
        // run before bind(), because initView registers on recordChatPoolManager.
        if (spUtils == null)
            spUtils = new SpUtils(AppContextHelper.getContext(),"living_sp");
        wm = (WindowManager) AppContextHelper.getContext().getSystemService(Context.WINDOW_SERVICE);

        if (recordChatPoolManager == null) {
            recordChatPoolManager = new RecordChatPoolManager();
        }
        if (recordChatTimeLinkerKit == null) {
            recordChatTimeLinkerKit = new RecordChatTimeLinkerKit(recordChatPoolManager);
        }
    }

    @TargetApi(26)
    private void createNotificationChannel(String channelID, String channelNAME, int level) {
        //用上面的参数创建一个通道
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);

        // Registers the channel with the given id, name and importance with the system
        // notification manager.
        NotificationManager manager = (NotificationManager) AppContextHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Two channels are created, one with high importance and one with default importance;
            // below API 26 nothing is created.
            createNotificationChannel("duia", "常驻通知", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("subscribe", "订阅消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    //记录播放状态的观察者类
    RecordPlayObserver recordPlayControl = new RecordPlayObserver() {

    };

    @Override
    public void replayVideo(final int position) {
        // -1 keeps the player's current position, or the last saved one when the player is null;
        // any other value becomes the start. The views are reset to document-on-top, video-only
        // mode is reapplied, the small window is shown and seekTo starts playback.
        if (position == -1) {
            if (player != null) {
                currentPosition = player.getCurrentPosition(); //赋值成当前播放位置
            }
        } else {
            currentPosition = position;
        }

        resetPlayUI();
        resetZMGXUI();

        viewBuilder.getControlView().showContent();
        viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
        viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
            @Override
            public void callback() {
                viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
            }
        });
        seekTo(currentPosition,true);
    }

    @Override
    public void seekto(int position) {
        // Only stores the position. The actual seek happens later, for example when onPrepared
        // finds the player at 0.
        currentPosition = position;
    }

    @Override
    public void setCurrentTime(long duration) {
        // Progress tick, run on the main thread. While the player is paused, only the end-screen
        // container is tidied; nothing else is updated.
        ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
            @Override
            public void mianThreadCallBack(int actionType) {
                if (player.isPlaying()) {
                    currentPosition = duration;
                    // With the end screen showing, only the placeholder is made visible; progress,
                    // exercises and chat are not updated.
                    if(viewBuilder.getControlView().mPlayEndViewIsShow){
                        if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (!viewBuilder.getControlView().getCurrentPlayState().equals("play")) {
                            viewBuilder.getControlView().setPlayStateIcon("play");
                        }
                        // Example: a position of 59600 rounds to 60000. With a total of 62000 the
                        // gap is 2000, which is under 3500, so the speed resets to 1x; it is not
                        // under 2000, so 60000 is shown rather than the total.
                        int mCurrentDuration = Integer.parseInt(String.valueOf(Math.round(duration / 1000.0) * 1000L));
                        int mSumDuration = Integer.parseInt(String.valueOf(player.getDuration()));
                        int mTempDuration = mSumDuration - mCurrentDuration;
                        try {
                            if (Math.abs(mTempDuration) < 3500) { //当前时间与总时长相差3.5s直接设为1倍速  重置1.0倍速
                                cSpeed = 1.0f;
                                viewBuilder.getControlView().resetBeisu();
                                DWLiveReplay.getInstance().setSpeed(cSpeed);
                                DWLiveLocalReplay.getInstance().setSpeed(cSpeed);
                                if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                                    viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (Math.abs(mTempDuration) < 2000) { //当前时间与总时长相差2s 直接赋值成最大
                            if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                                viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                            }
                            mCurrentDuration = mSumDuration;
                        }
                        int mCurrentSocnd = mCurrentDuration / 1000;
                        String mCurrentTime = TimeUtils.getTime(mCurrentSocnd);
                        String mTotalTime = TimeUtils.getTime(mSumDuration / 1000);
                        // The whole-second position also highlights the matching item in the
                        // in-video exercise list, but only when exercises exist.
                        if (LVDataTransfer.getInstance().getDataBean().stkVodSTKEntity != null) {
                            viewBuilder.getVod_stk_rl().linkSTKItem(mCurrentSocnd);
                        }
                        // The subject passes the new progress state to its attached observers,
                        // including the one this screen attached.
                        mSubject.setRecordState(controlView, mCurrentDuration, mSumDuration, mCurrentTime, mTotalTime);
                        //进度条移动的回传给聊天相关的
                        if (recordChatTimeLinkerKit != null) {
                            // The raw tick time, not the rounded one, is used for the chat link in
                            // common play mode.
                            recordChatTimeLinkerKit.linkChatMessage(duration, Contract.PlayModel.PLAY_COMMON, recordDataBuilder, RecordCCKitControl.INSTANCE.getChatEntities(), RecordCCKitControl.INSTANCE.getListChatTime());
                        }
                    }
                }else{
                    // While paused with the end screen showing and without video-only mode, the
                    // small window is cleared and shows the player background image.
                    if(!LVDataTransfer.getInstance().getDataBean().ifZMGX ){
                        if(viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getControlView().mPlayEndViewIsShow != false) {
                            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                            viewBuilder.getRecord_secondaryContain().getView_living_container().setBackground(ContextCompat.getDrawable(AppContextHelper.getContext(), R.drawable.lv_icon_playerbg));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart) {
        this.livingPlayerFirstStart = livingPlayerFirstStart;
    }

    /**
     * @description 此回调表示SurfaceView或TextureView中的Surface内用于渲染画面的数据缓冲区的大小发生了变化
     * @params surfaceTexture - 指定一个Surface实例对应的SurfaceTexture
     * @params width - 渲染画面数据缓冲区的宽度
     * @params height - 渲染画面数据缓冲区的高度
     */
    @Override
    public void onSurfaceTextureSizeChanged(@Nullable SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surfaceTexture) {
        return false;
    }
    /**
     * @description 这里才表示有一帧需要显示画面
     * @params surfaceTexture - 指向有可用的新画面的SurfaceTexture对象
     */
    @Override
    public void onSurfaceTextureUpdated(@Nullable SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onSurfaceTextureAvailable(@Nullable SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // The surface and texture come from the control object, not from the argument. If
            // onResume already started an engine, the method returns; otherwise the matching
            // engine is started when the player is not playing.
            mSurfaceTexture = RecordCCKitControl.INSTANCE.getMSurfaceTexture();
            surface = RecordCCKitControl.INSTANCE.getSurface();
            if (isOnResumeStart) {
                return;
            }
            if(!player.isPlaying()){
                if (LVDataTransfer.getInstance().getLvData().containAction(256)) { //离线课件
                    dwLiveLocalReplay.start(surface);
                } else {
                    dwLiveReplay.start(surface);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initPlayer() {
        /**
         *
         * 实例化观察者,初始化播放器
         *
         * */
        mSubject = RecordSubject.getRecordSubject();
        mSubject.attach(recordPlayControl);
        // When returning from the float window, RecordCCKitControl is not initialised again, so
        // the existing player and views carry over.
        if (!RecordCCKitControl.INSTANCE.getFromFloatJump()) {
            RecordCCKitControl.INSTANCE.init(); //初始化 CCKit
        }
        RecordCCKitControl.INSTANCE.setRecordPlayerMergeImpl(this);

        replay_videoView = RecordCCKitControl.INSTANCE.getReplayVideoView();
        replay_docView = RecordCCKitControl.INSTANCE.getReplayDocView();
        player = RecordCCKitControl.INSTANCE.getPlayer();

    }

    @Override
    public void startPlay() {
        // Does nothing before bind(). A return from the float window also re-creates the
        // orientation listener and rebuilds the view arrangement before loading starts.
        if (viewBuilder == null) {
            return;
        }
        resetZMGXUI();
        if (RecordCCKitControl.INSTANCE.getFromFloatJump()) {
            myOrientoinListener = new MyOrientoinListener(viewBuilder.getRoot().getContext());
            myOrientoinListener.enable();
            resetLivingPlayUI();
        }
        viewBuilder.getControlView().showLoading();

        // Offline lessons play from the stored file path and clear the float-return flag here;
        // online lessons go through login(), which clears it.
        if (LVDataTransfer.getInstance().getLvData().containAction(256)) { //离线课件
            if (RecordCCKitControl.INSTANCE.getFromFloatJump()) {
                RecordCCKitControl.INSTANCE.setFromFloatJump(false);
            }
            RecordCCKitControl.INSTANCE.offlineStartPlay(LVDataTransfer.getInstance().getLvData().filePath, dwLiveLocalReplayListener);
            viewBuilder.getRoot().showContent();
        } else {
            login();
        }
    }

    @Override
    public void resetLivingPlayUI() {
        LoggerHelper.e(">>999999999", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (viewBuilder == null) {
            return;
        }

        // Outside video-only mode, this reapplies the arrangement named by the tag and shows the
        // small window unless the screen is portrait with a fragment mode above 1. In video-only
        // mode the video is always put on top.
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }

            if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode <= 1 || !LivingUtils.isPortrait()) {
                viewBuilder.getControlView().setToggleTypeView(0);
                viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            reversalPlayUI();
        }
    }

    private void resetPlayUI() {
        try {
            // A View can have only one parent and addView throws otherwise, so both shared views
            // are detached before the document goes on top and the video into the small window.
            isPPt = true;
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow(View.VISIBLE);
            }
            viewBuilder.getRecord_topContainl().setPadding(0, 0, 0, 0);
            viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_docView);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);

            // Ratio status 3 is used for offline lessons and 1 otherwise, the same choice onRatio
            // makes.
            if (LVDataTransfer.getInstance().getLvData().containAction(256)) { //离线课件
                ToolUtils.setRatioStatus(3, replay_docView, viewBuilder.getRecord_topContainl());
            } else {
                ToolUtils.setRatioStatus(1, replay_docView, viewBuilder.getRecord_topContainl());
            }
            LoggerHelper.e(">>aaaaaaaaa", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetZMGXUI() {
        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
            // Video-only mode is applied only when a template exists and its pdfView value, with
            // null read as empty by subStrNull, is not "1". It empties the small window, puts the
            // video alone on top and hides the toggle.
            if(dwLiveLocalReplay.getTemplateInfo() == null ||StringUtils.subStrNull(dwLiveLocalReplay.getTemplateInfo().getPdfView()).equals("1")){
                return;
            }
            LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
            viewBuilder.getRecord_secondaryContain().removeAllViews();
            viewBuilder.getRecord_topContainl().removeAllViews();
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    viewBuilder.getControlView().getToggleView().setVisibility(View.INVISIBLE);
                }
            });
            LivingScreenToggleHelper.screenToggle(viewBuilder.getRecordContainerControl(), viewBuilder.getRecord_topContainl());

        } else {
            // The online branch does the same through the online engine's template, except that
            // its hide callback leaves the inner container's visibility alone.
            if(DWLiveReplay.getInstance().getTemplateInfo() == null || StringUtils.subStrNull(DWLiveReplay.getInstance().getTemplateInfo().getPdfView()).equals("1")){
                return;
            }

            LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
            viewBuilder.getRecord_secondaryContain().removeAllViews();
            viewBuilder.getRecord_topContainl().removeAllViews();
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    viewBuilder.getControlView().getToggleView().setVisibility(View.INVISIBLE);
                }
            });
            LivingScreenToggleHelper.screenToggle(viewBuilder.getRecordContainerControl(), viewBuilder.getRecord_topContainl());
        }

    }

    private void reversalPlayUI() {
        try {
            // The video goes on top at the size computed from the video's width and height, and
            // the document goes into the small window; both views are detached first for the same
            // single-parent reason.
            isPPt = false;
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow(View.GONE);
            }
            viewBuilder.getRecord_topContainl().setTag("TAG_VIDEO");
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            ToolUtils.changeCCVideoSize(RecordCCKitControl.INSTANCE.getVideoWidth(), RecordCCKitControl.INSTANCE.getVideoHeight(), viewBuilder.getRecord_topContainl());
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_docView);

            // The ratio is applied in a post so that it runs after the document has been attached
            // and laid out in the small window.
            replay_docView.post(new Runnable() {
                @Override
                public void run() {
                    if (LVDataTransfer.getInstance().getLvData().containAction(256)) { //离线课件
                        ToolUtils.setRatioStatus(3, replay_docView, viewBuilder.getRecord_topContainl());
                    } else {
                        ToolUtils.setRatioStatus(1, replay_docView, viewBuilder.getRecord_topContainl());
                    }
                }
            });

            LoggerHelper.e(">>bbbbbbbbbb", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public DWReplayPlayer getCCPlayer() {
        return player;
    }

    private void initView() {

        inflater = LayoutInflater.from(AppContextHelper.getContext());
        // Both layouts are inflated and then emptied immediately. The shared views are placed
        // later by resetUI and the UI reset methods.
        cc_record_rl = (RelativeLayout) inflater.inflate(R.layout.lv_layout_ccrecord, null);
        cc_record_ppt_layout = (LinearLayout) inflater.inflate(R.layout.lv_layout_record_ccppt, null);
        cc_record_ppt_layout.removeAllViews();
        cc_record_rl.removeAllViews();
        /**
         *
         * 获取播放器上view绑定的layout,进行一系列设置
         *
         * */
        controlView = viewBuilder.getControlView();
        dwLiveReplay = DWLiveReplay.getInstance();
        if (controlView != null) {
            controlView.setActionCallBack(controlCallBack);
        }

        // Offline lessons place their views now. Online ones wait for onLogin, which calls resetUI
        // after login succeeds.
        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
            resetUI();
        }

        //习题页
        ClickHelper.setClickListener(viewBuilder.getTv_stk_view(), new BaseView() {
            @Override
            public void onClick(View view) {
                viewBuilder.getVod_stk_rl().onPracticeShowHistory(LVDataTransfer.getInstance().getDataBean().stkVodSTKEntity, new STKContract.STKVodItemClickListener() {
                    @Override
                    public void stkItemClick(VodSTKEntity.Practice practice) {
                        if(viewBuilder.getControlView().mPlayEndViewIsShow){
                            // An exercise time is scaled by 1000 and then 1000 ms is added, so a
                            // time of 30 seeks to 31000. After the end screen it replays instead
                            // of seeking.
                            replayVideo(new Long(practice.getTime()*1000L).intValue()+1000);
                        }else{
                            seekTo(new Long(practice.getTime()*1000L).intValue()+1000,false);
                        }
                        viewBuilder.getControlView().setPlayStateIcon("play");

                    }
                });
            }
        });

        // 获取登录方式
        cc_login_type = LivingUtils.getCCLoginType(AppContextHelper.getContext());
        // Notification channels are created before the service may post into them when background
        // play starts.
        createNotificationChannel();
        manager = (NotificationManager) AppContextHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);


        /**
         *
         * 弹幕回调
         *
         * */
        recordChatPoolManager.doFirstComming(new RecordChatHandlerMsgCallback() {
            @Override
            public void doPlayDanmu(final DuiaChatMessage danmu) {
                ClickHelper.runOnMainThread(1,new ClickHelper.MainThreadCallBack() {
                    @Override
                    public void mianThreadCallBack(int actionType) {
                        // A danmu is drawn only when the danmuShow preference is on, which is the
                        // default, and when both the danmu and its control exist.
                        if (spUtils != null && spUtils.getBoolean("danmuShow", true)) {
                            DanmuControl danmuControl = viewBuilder.getDuiaChatMessageView().getViewManager().danmuControl;
                            if (danmuControl != null && danmu != null) {
                                DanmuUtil.danmu(danmu, danmuControl);
                            }
                        }
                    }
                });
            }

            @Override
            public void resetuiBySeek() {
                // After a seek, the new-message hint is hidden if it is visible.
                if (viewBuilder != null && viewBuilder.getOtherAnimView() != null && viewBuilder.getOtherAnimView().getVisibility() == View.VISIBLE) {
                    viewBuilder.getOtherAnimView().hideNewMsg();
                }
            }
        }, viewBuilder.getDuiaChatMessageView().getViewManager());
    }


    //重设UI
    private void resetUI() {

        // Both shared views are detached, then placed by the float-return state: the saved player
        // type picks document-on-top or video-on-top. A normal start always puts the document on
        // top.
        if (replay_docView.getParent() instanceof ViewGroup) {
            ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
        }
        if (replay_videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
        }

        if (RecordCCKitControl.INSTANCE.getFromFloatJump()) {
            if (RecordCCKitControl.INSTANCE.getCurrentPlayerType() == RecordCCKitControl.PlayType.DOC) {
                viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
                viewBuilder.getRecord_topContainl().addView(replay_docView);
                viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
            } else {
                viewBuilder.getRecord_topContainl().setTag("TAG_VIDEO");
                viewBuilder.getRecord_topContainl().addView(replay_videoView);
                viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_docView);
                viewBuilder.getControlView().showContent();
            }
        } else {
            viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
            viewBuilder.getRecord_topContainl().addView(replay_docView);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
        }

        // In portrait the document gets the full screen width and a height of width times 10/16,
        // or 9/16 for sku 775. For example, a width of 1080 gives 675, or 607 with 9/16.
        if (LivingUtils.isPortrait()) {
            int j = 10;
            if (LVDataTransfer.getInstance().getLvData().skuID == 775) {
                j = 9;
            }
            replay_docView.setDocLayoutParams(StringUtils2.getScreenWidth(), StringUtils2.getScreenWidth() * j / 16, true, false);//设置replay_docView 的宽高
        }

        // Closing the small window hides it, and the toggle is then set to 1 when video is on top
        // or 2 when the document is on top.
        viewBuilder.getRecord_secondaryContain().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    }
                });
                if (viewBuilder.getRecord_topContainl().getChildAt(0) != null) {
                    if (viewBuilder.getRecord_topContainl().getChildAt(0) instanceof TextureView) {
                        controlView.setToggleTypeView(1);
                    } else if (viewBuilder.getRecord_topContainl().getChildAt(0) instanceof DocView) {
                        controlView.setToggleTypeView(2);
                    }
                }
            }
        });
        //通过两次点击的时间差判断双击，双击切换大小窗
        viewBuilder.getRecord_secondaryContain().getView_living_container().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(!viewBuilder.getControlView().mPlayEndViewIsShow){
                    // mHits shifts left and stores the time of the new touch. Touches at 1000 and
                    // 1250 ms are 250 ms apart, which is under 300, so the views swap; a slower
                    // touch toggles the close control. Returning false lets the touch continue to
                    // other handlers.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {
                        exchangeView();
                    } else {
                        viewBuilder.getRecord_secondaryContain().changeCloseState();
                    }
                }
               return false;
            }
        });
    }



    /**************************************   登录   **************************************/

    private void login() {
        // A return from the float window skips login: the views are placed again, the outline
        // refilled, the stored speed reapplied and recorded, and the flag cleared.
        if (RecordCCKitControl.INSTANCE.getFromFloatJump()) {
            resetUI();
            initDGView();
            setSpeed(RecordCCKitControl.INSTANCE.getSpeed());
            LivingConstant.current_speed = RecordCCKitControl.INSTANCE.getSpeed();
            RecordCCKitControl.INSTANCE.setFromFloatJump(false);
        } else {
            Log.e("RecordLoginCC", "(login:" + Thread
                    .currentThread().getStackTrace()[2]
                    .getLineNumber() + ") ");
            //启动登录，通过回调在回调中再进行增加观察者
            RecordLoginCC.INSTANCE.startLoginCC(dwLiveReplayLoginListener);
        }
    }

    @Override
    public void docLoadCompleteFailedWithIndex(int index) {
        // Indexes 7, 8 and 9 show content unless the end screen is showing. Indexes 3, 4 and 6
        // open the document reload dialog under the same network and content conditions as
        // onError. Any other index is ignored.
        if (index == 7 || index == 8 || index == 9) {
            if(!viewBuilder.getControlView().mPlayEndViewIsShow){
                viewBuilder.getControlView().showContent();
            }
        } else if (index == 3 || index == 6 || index == 4) {
            if (LivingUtils.hasNetWorkConection(AppContextHelper.getContext()) && viewBuilder.getRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
                LivingReloadDialog.Companion.getInstance().showDialog(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), reloadListener, LivingReloadDialog.ErrorType.DocError);
            }
        }
    }

    private void initDGView() {
        // Fills the outline view with the shared chapters. As elsewhere, a tap replays when the
        // end screen is showing and seeks otherwise, and then sets the play icon.
        if (viewBuilder.getDGView() != null) {
            viewBuilder.getDGView().setData(RecordCCKitControl.INSTANCE.getChapterList(), new RecordDGView.IOnDGItemClickListener() {
                @Override
                public void OnDGItemClickListener(int time) {
                    if(viewBuilder.getControlView().mPlayEndViewIsShow){
                        replayVideo(time);
                    }else{
                        seekTo(time,false);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
        }
    }

    /**
     * Reload dialog actions: liveReload replays from the current position, docReload binds the
     * shared DocView to the live engine again, and back finishes the replay activity.
     */
    private LivingReloadDialog.ReloadListener reloadListener = new LivingReloadDialog.ReloadListener() {

        @Override
        public void liveReload() {
            replayVideo(-1);
        }

        @Override
        public void docReload() {
            DWLive.getInstance().setDWLivePlayDocView(replay_docView);
        }

        @Override
        public void back() {
            RecordCCKitControl.INSTANCE.finishRecordActivity();
        }
    };

    /**************************************   动画控制   **************************************/


    private void landscapeResetSmall() {
        // Hides the small window, and also hides whichever shared view is its first child.
        if (viewBuilder.getRecord_secondaryContain() == null) {
            return;
        }
        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
        if (viewBuilder.getRecord_secondaryContain().getChildCount() > 0) {
            if (viewBuilder.getRecord_secondaryContain().getChildAt(0) instanceof DocView) {
                if (replay_docView != null) {
                    replay_docView.setVisibility(View.GONE);
                }
            } else if (viewBuilder.getRecord_secondaryContain().getChildAt(0) instanceof TextureView) {
                if (replay_videoView != null) {
                    replay_videoView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Exact float comparison works here because each branch tests one of these literal speeds. A
     * value outside the list returns "" and leaves cSpeed and the icon unchanged.
     */
    String setSpeed(float beisu) {
        String speed = "";
        if (beisu == 1.0f) {
            cSpeed = 1.0f;
            viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon);
            speed = "1";

        } else if (beisu == 1.25f) {
            cSpeed = 1.25f;
            viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_125);
            speed = "1.25";

        } else if (beisu == 1.5f) {
            cSpeed = 1.5f;
            viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_15);
            speed = "1.5";

        } else if (beisu == 1.75f) {
            cSpeed = 1.75f;
            viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_175);
            speed = "1.75";

        } else if (beisu == 2f) {
            cSpeed = 2f;
            viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_2);
            speed = "2";

        }
        return speed;
    }

    private void seekTo(long seekTo , boolean login ){
        try {
            // Stores the target, seeks and then starts, so a seek made while paused resumes
            // playback. The chat list is then re-linked in seek-touch mode when chat exists;
            // exceptions are printed and logged.
            currentPosition = seekTo;
            player.seekTo(seekTo);
            LoggerHelper.e("000>>currentPosition:" + currentPosition, "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            player.start();
            if(RecordCCKitControl.INSTANCE.getChatEntities() != null  && RecordCCKitControl.INSTANCE.getChatEntities().size()>0 &&recordChatTimeLinkerKit != null){
                recordChatTimeLinkerKit.linkChatMessage(seekTo, Contract.PlayModel.PLAY_SEEKTOUCH, recordDataBuilder,RecordCCKitControl.INSTANCE.getChatEntities(),RecordCCKitControl.INSTANCE.getListChatTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("seekTo>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    public void setPlayerStatus(boolean isPlaying) {
        // Starting requires a DWLiveEngine instance, but the pool state is set to 0 either way.
        // Pausing always pauses the player and sets the pool state to -1.
        if (isPlaying) {
            if (DWLiveEngine.getInstance() != null) {
                player.start();
            }
            if (recordChatPoolManager != null) {
                recordChatPoolManager.setRecordState(0);
            }

        } else {
            player.pause();
            if (recordChatPoolManager != null) {
                recordChatPoolManager.setRecordState(-1);
            }
        }
    }

    @Override
    public void onConfigurationChanged() {
        // Configuration changes only write a log entry here.
        LoggerHelper.e(">>6666666", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void process(){

    }



}
