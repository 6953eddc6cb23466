package com.evdanix.module_frame.ai_class;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.frame.UserHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge between the shell and the class module: the signed-in user's class list, fetched from
 * the class server and kept here, and the way into a class.
 */
public final class AiClassFrameHelper {

    /** The class module's home page of a class; it reads the class from the "classBean" extra. */
    static final String CLASS_HOME_ACTIVITY = "com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity";

    private static volatile List<ClassListBean> classList;

    private AiClassFrameHelper() {
    }

    /** The class list of the last successful getClassListByNet, null before one. */
    public static List<ClassListBean> getClassList() {
        return classList;
    }

    /** The kept class with the id, null when the list has none. */
    public static ClassListBean findClassById(int classId) {
        List<ClassListBean> list = classList;
        if (list != null) {
            for (ClassListBean bean : list) {
                if (bean.getClassId() == classId) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Fetches the signed-in user's classes and keeps them; the callback then gets the list, the
     * failure or the server's refusal, on the main thread.
     */
    public static void getClassListByNet(final MVPModelCallbacks<Object> callback) {
        ServiceGenerator.getService(AiClassApi.class)
                .getClassList(UserHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<List<ClassListBean>>>compose())
                .subscribe(new BaseObserver<List<ClassListBean>>() {
                    @Override
                    protected void onSuccess(List<ClassListBean> data) {
                        classList = data != null ? data : new ArrayList<ClassListBean>();
                        if (callback != null) {
                            callback.onSuccess(classList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.onException(model);
                        }
                    }
                });
    }

    /** Opens the class's home page in the class module. */
    public static void jumpAiClassActivity(Context context, ClassListBean classBean) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), CLASS_HOME_ACTIVITY);
        intent.putExtra("classBean", classBean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AiClassFrameHelper", "class home page not found: " + e.getMessage());
        }
    }

    /** Plays a living open class. */
    public static void playOciLiving(com.evdanix.tool_core.entity.OpenClassesEntity openClass) {
        playOpenClass(openClass, true);
    }

    /** Plays an open class's recording. */
    public static void playOciRecord(com.evdanix.tool_core.entity.OpenClassesEntity openClass) {
        playOpenClass(openClass, false);
    }

    /** Plays an open class in the live module's player, with its room and recording ids. */
    private static void playOpenClass(com.evdanix.tool_core.entity.OpenClassesEntity openClass, boolean living) {
        openLivingPlayer(living, duia.living.sdk.core.helper.jump.LivingVodBean.OPEN_CLASS, openClass.getId(),
                openClass.getCcliveId(), openClass.getCcPlaybackId(), openClass.getTitle(), null, (int) openClass.getSkuId(), null);
    }

    private static final AiClassFrameHelper INSTANCE = new AiClassFrameHelper();

    public static AiClassFrameHelper getInstance() {
        return INSTANCE;
    }

    /** Sends the user's choice of being told of the class report's ranking to the class server. */
    public void setClassReportRankNotice() {
        ServiceGenerator.getService(AiClassApi.class)
                .setReportRankNotice(UserHelper.getUserId(),
                        com.evdanix.tool_core.helper.LoginStateHelper.isReportRankNoticeOn() ? 1 : 0)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                    }
                });
    }

    /** Opens WeChat, where the user follows the official account to bind it. */
    public void jumpWxGZHBindAction() {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context,
                com.evdanix.qbankapp.appqbank.api.BuildManager.getInstance().getWxAppId());
        if (!api.isWXAppInstalled() || !api.openWXApp()) {
            com.evdanix.tool_core.helper.ToastHelper.show("请先安装微信");
        }
    }

    /** Keeps the real name the user gave on the roll card. */
    public void updateUserName(String realName) {
        com.evdanix.frame.AccountManager.setRealName(realName);
    }

    /** Fetches the user's student id and number and keeps them; the callback then gets the id. */
    public void getStduentIdByNet(final MVPModelCallbacks<Long> callback) {
        ServiceGenerator.getService(com.evdanix.ai_class.api.ClassApiService.class)
                .getStudentInfo(UserHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<StudentInfoBean>>compose())
                .subscribe(new BaseObserver<StudentInfoBean>() {
                    @Override
                    protected void onSuccess(StudentInfoBean data) {
                        if (data != null) {
                            com.evdanix.frame.AccountManager.setStudentInfo(data.getStudentId(), data.getSid());
                            com.evdanix.frame.AccountManager.setAdminId(data.getAdminId());
                        }
                        if (callback != null) {
                            callback.onSuccess(data == null ? 0L : data.getStudentId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.onException(model);
                        }
                    }
                });
    }

    /** Whether the chosen SKU sells classes (its system classes may be joined). */
    public boolean isSkuHasBaoban() {
        return com.evdanix.frame.SkuHelper.getSkuId(com.evdanix.tool_core.helper.ApplicationHelper.getContext()) > 0;
    }

    /** A banner of the class list was clicked: a web banner (type 1) opens its address. */
    public void handleClassAdJump(Context context, int type, com.evdanix.tool_core.entity.BannerEntity entity, String scene,
                                  boolean fromHome) {
        if (type == 1 && entity.getUrl() != null && !entity.getUrl().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(entity.getUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("AiClassFrameHelper", "no page for banner " + entity.getUrl());
            }
        } else {
            Log.i("AiClassFrameHelper", "banner of type " + type + " in " + scene);
        }
    }

    /** The class list is shown: the tip to the classes tab is no longer needed. */
    public void handleClassHomeTip() {
        com.evdanix.tool_core.helper.ApplicationHelper.getContext()
                .getSharedPreferences("ai_class", Context.MODE_PRIVATE).edit().putBoolean("class_home_tip_shown", true).apply();
    }

    /** Plays today's live lesson of a class in the live module's player: its live room, or its recording. */
    public static void playCourseLiving(boolean isRecord, int recordType, int classId, int courseId, String classTitle,
                                        String chapterName, String lectureName, long startTime, long endTime,
                                        String classTypeId, boolean chat, int redpackNotice, int type,
                                        CourseExtraInfoBean extraInfo, int skuId) {
        openLivingPlayer(!isRecord, duia.living.sdk.core.helper.jump.LivingVodBean.SYSTEM_CLASS, courseId,
                extraInfo == null ? null : extraInfo.getLiveRoomId(), extraInfo == null ? null : extraInfo.getVideoId(),
                lectureName, extraInfo == null ? null : extraInfo.getTeacherName(), skuId, null);
    }

    /**
     * Opens the live module's player on a lesson: its live room, or its recording (by room and
     * recording id, or from the downloaded file when one is given), for the logged-in viewer.
     */
    public static void openLivingPlayer(boolean living, int classType, long id, String roomId, String recordId, String title,
                                        String teacherName, int skuId, String filePath) {
        duia.living.sdk.core.helper.jump.LivingVodBean lesson = new duia.living.sdk.core.helper.jump.LivingVodBean();
        lesson.id = id;
        lesson.liveId = roomId;
        lesson.recordId = recordId;
        lesson.title = title;
        lesson.teacherName = teacherName;
        lesson.classType = classType;
        lesson.skuID = skuId;
        lesson.userID = com.evdanix.frame.AccountManager.getUserId();
        lesson.username = com.evdanix.frame.AccountManager.getUserName();
        lesson.picUrl = com.evdanix.frame.AccountManager.getAvatar();
        lesson.action = (living ? 1 : 0) | (filePath != null && !filePath.isEmpty() ? 256 : 0);
        lesson.filePath = filePath;
        duia.living.sdk.core.helper.jump.LivingVodHelper.jumpLivingSDK(com.evdanix.tool_core.helper.ApplicationHelper.getContext(), lesson);
    }

    /** Plays today's live lesson when its times are not known (null for none). */
    public static void playCourseLiving(boolean isRecord, int recordType, int classId, int courseId, String classTitle,
                                        String chapterName, String lectureName, Long startTime, Long endTime,
                                        String classTypeId, boolean chat, int redpackNotice, int type,
                                        CourseExtraInfoBean extraInfo, int skuId) {
        playCourseLiving(isRecord, recordType, classId, courseId, classTitle, chapterName, lectureName,
                startTime == null ? 0L : startTime, endTime == null ? 0L : endTime, classTypeId, chat, redpackNotice,
                type, extraInfo, skuId);
    }

    /** Plays a lesson's recording in the live module's player (from mp3Path when it was kept on the device). */
    public static void playCourseRecord(boolean isAudit, int auditClassId, int classId, int courseId, String classTitle,
                                        String chapterName, String lectureName, long startTime, long endTime,
                                        String classTypeId, boolean chat, int type, boolean hasPublish, String mp3Path,
                                        CourseExtraInfoBean extraInfo, int skuId, String nextName) {
        openLivingPlayer(false, duia.living.sdk.core.helper.jump.LivingVodBean.SYSTEM_CLASS, courseId,
                extraInfo == null ? null : extraInfo.getLiveRoomId(), extraInfo == null ? null : extraInfo.getVideoId(),
                lectureName, extraInfo == null ? null : extraInfo.getTeacherName(), skuId, hasPublish ? mp3Path : null);
    }

    /** Plays a mock exam broadcast in the live module's player: its live room, or its recording. */
    public static void playMockLiving(String startTime, String endTime, int classId, int courseId, int type, String ccRoomId,
                                      String playPass, String genseeId, String name, String authorityUserId,
                                      String teacherName, String liveRoomSignature, int liveType, boolean isRecord,
                                      int redpackNotice, int skuId) {
        openLivingPlayer(!isRecord, duia.living.sdk.core.helper.jump.LivingVodBean.MOCK, courseId,
                type == 1 ? ccRoomId : liveRoomSignature, null, name, teacherName, skuId, null);
    }

    /** Whether the class's wrong questions may be exported (a signed-in user's). */
    public boolean isShowExportQBank() {
        return UserHelper.isLogin();
    }

    /** The ids of the user's classes whose service has not ended (no end time, or one still ahead). */
    public List<Integer> getValidClassId() {
        List<Integer> ids = new ArrayList<>();
        List<ClassListBean> list = classList;
        if (list != null) {
            long now = System.currentTimeMillis();
            for (ClassListBean bean : list) {
                if (bean.getClassStopTime() <= 0 || bean.getClassStopTime() > now) {
                    ids.add(bean.getClassId());
                }
            }
        }
        return ids;
    }

    /** The app's WeChat app id, which opens WeChat's mini programs and shares. */
    public String getWxOpenID() {
        return com.evdanix.qbankapp.appqbank.api.BuildManager.getInstance().getWxAppId();
    }

    /** The name of the SKU with this id: the chosen SKU's name, "" for another one. */
    public String getSkuNameById(long skuId) {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        if (com.evdanix.frame.SkuHelper.getSkuId(context) == skuId) {
            String name = com.evdanix.frame.SkuHelper.getSkuName(context);
            return name != null ? name : "";
        }
        return "";
    }

    /** Readies the class's audio lessons' player: the player stand-in plays when asked, nothing to ready. */
    public void initAudioPlayer() {
    }

    /** Points the question bank at a class's SKU before one of its papers opens. */
    public void resetTkSkuInfo(int skuId) {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        if (com.evdanix.frame.SkuHelper.getSkuId(context) != skuId) {
            com.evdanix.frame.SkuHelper.setSkuInfo(context, skuId, getSkuNameById(skuId));
        }
    }

    /** Points the question bank at a subject of the SKU. */
    public void resetTkSubjectData(int skuId, String subjectName, int subjectId) {
        com.evdanix.frame.SkuHelper.saveSubjectInfo(com.evdanix.tool_core.helper.ApplicationHelper.getContext(), skuId, subjectId, subjectName);
    }

    // The class home's calls.

    private volatile boolean needRefreshCHService;

    /** Plays a lesson's mock exam broadcast, the author's user id given as a number. */
    public static void playMockLiving(String startTime, String endTime, int classId, int courseId, int type, String ccRoomId,
                                      String playPass, String genseeId, String name, int authorityUserId,
                                      String teacherName, String liveRoomSignature, int liveType, boolean isRecord,
                                      int redpackNotice, int skuId) {
        playMockLiving(startTime, endTime, classId, courseId, type, ccRoomId, playPass, genseeId, name,
                String.valueOf(authorityUserId), teacherName, liveRoomSignature, liveType, isRecord, redpackNotice, skuId);
    }

    /** Plays the recording of a mock exam broadcast or of a teacher dialogue in the live module's player. */
    public static void playMockRecord(String startTime, String endTime, int classId, int courseId, int type, String ccRoomId,
                                      String videoId, String ccLiveId, String playPass, String genseeId, String name,
                                      int authorityUserId, String teacherName, String liveRoomSignature, boolean isDialogue,
                                      int skuId, boolean offline, String filePath) {
        openLivingPlayer(false, duia.living.sdk.core.helper.jump.LivingVodBean.MOCK, courseId, ccRoomId,
                type == 1 ? videoId : genseeId, name, teacherName, skuId, offline ? filePath : null);
    }

    /** Whether a class shows its question bank and its videos squares: the app has both. */
    public boolean isShowClassQBank() {
        return true;
    }

    public boolean isShowClassVideo() {
        return true;
    }

    /** Whether the class home offers binding the WeChat official account: only with the WeChat client there. */
    public boolean isShow518WXGZH() {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context,
                com.evdanix.qbankapp.appqbank.api.BuildManager.getInstance().getWxAppId()).isWXAppInstalled();
    }

    /** Whether the SKU has the word-learning mini program; no SKU of this app has. */
    public boolean isSkuHasBDC(int skuId) {
        return false;
    }

    /** Whether the class home of the SKU shows banners: a SKU that sells classes. */
    public boolean isSkuHasBJGG(int skuId) {
        return skuId > 0;
    }

    /** Whether a class page showed the exclusive privilege entry (kept while the app runs). */
    private boolean hasSepecialExit;

    public void setHasSepecialExit(boolean hasSepecialExit) {
        this.hasSepecialExit = hasSepecialExit;
    }

    public boolean isHasSepecialExit() {
        return hasSepecialExit;
    }

    /** Points the question bank's answer service at the class's SKU. */
    public void syncSkuInfo(int skuId) {
        resetTkSkuInfo(skuId);
    }

    /** Opens the points centre. */
    public void jumpIntegralHomeAction() {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.evdanix.integral.ui.view.IntegralCenterActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AiClassFrameHelper", "points centre not found: " + e.getMessage());
        }
    }

    /** Opens WeChat, where the official account sends the class's reminders. */
    public void jumpWxRemindAction() {
        jumpWxGZHBindAction();
    }

    /** Set when a class's services changed elsewhere; the class home then asks for them again. */
    public boolean isNeedrefreshCHService() {
        return needRefreshCHService;
    }

    public void setNeedrefreshCHService(boolean needRefresh) {
        needRefreshCHService = needRefresh;
    }

    /** The question bank's menu of the SKU: the SKU's id. */
    public long getMenuIdBySkuId(long skuId) {
        return skuId;
    }

    /** Opens the main screen on the SKU, whose home is its question bank. */
    public void jumpToQbankHome(int skuId) {
        resetTkSkuInfo(skuId);
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        context.startActivity(new Intent().setClassName(context, "com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** Opens the SKU's videos: the main screen on its courses tab, which lists them. */
    public void jumpToVideoList(int skuId) {
        jumpToQbankHome(skuId);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent("tag_tab_course"));
    }

    /** Opens a class's mock exam paper in the question bank's answer page (a report once handed in). */
    public void toAnswerPage(int answerType, int writeStatus, String paperId, String userPaperId, int mockId, int source,
                             int classId, String paperName, String menuId, long reportTime, String chapterName, int reportType) {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        Intent intent = new Intent().setClassName(context, "com.evdanix.qbank.ui.answer.QbankAnswerActivity")
                .putExtra("QBANK_ANSWER_TYPE", answerType)
                .putExtra("QBANK_ANSWER_STATUS", writeStatus)
                .putExtra("QBANK_PAPER_ID", Long.parseLong(paperId))
                .putExtra("QBANK_USER_PAPER_ID", userPaperId == null ? "" : userPaperId)
                .putExtra("QBANK_EXAM_ID", (long) mockId)
                .putExtra("QBANK_SOURCE", source)
                .putExtra("QBANK_CLASS_ID", (long) classId)
                .putExtra("QBANK_PAPER_NAME", paperName)
                .putExtra("QBANK_SKU_ID", Long.parseLong(menuId))
                .putExtra("QBANK_END_TIME", reportTime)
                .putExtra("QBANK_REPORT_TYPE", reportType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the SKU has the points centre, a question bank and video lessons: a SKU of the app's does (id above 0). */
    public boolean isSkuHasJF(int skuId) {
        return skuId > 0;
    }

    public boolean isSkuHasTK(int skuId) {
        return skuId > 0;
    }

    public boolean isSkuHasSP(int skuId) {
        return skuId > 0;
    }

    /** Whether the main course page shows the learn report. */
    public boolean isShowLearnReport() {
        return true;
    }

    // The insurance page's lessons
    /** How a lesson of the student's class plays, from the class server's classes/course/extraInfo. */
    public static void getCourseExtraInfo(int courseId, int classStudentId, int classTypeId,
                                          final MVPModelCallbacks<CourseExtraInfoBean> callback) {
        ServiceGenerator.getService(com.evdanix.ai_class.api.ClassApiService.class)
                .getCourseExtraInfoOfStudent(courseId, classStudentId, classTypeId)
                .compose(RxSchedulers.<BaseModel<CourseExtraInfoBean>>compose())
                .subscribe(new BaseObserver<CourseExtraInfoBean>() {
                    @Override
                    protected void onSuccess(CourseExtraInfoBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        callback.onException(model);
                    }
                });
    }

    private Object flutterEngineInCrashReports;

    /** The Flutter engine whose page is named in crash reports from now on. */
    public void registerBuglyForAudioFlutter(Object flutterEngine) {
        flutterEngineInCrashReports = flutterEngine;
        Log.i("AiClassFrameHelper", "crash reports name the Flutter page of " + flutterEngine);
    }

    /** Plays the lesson AiClassHelper.setClassAudioList kept, by its recording; nothing when none is kept. */
    public void jumpAudioPage(Context context) {
        android.os.Bundle audio = com.evdanix.ai_class.hepler.AiClassHelper.getClassAudioList();
        if (audio != null) {
            openLivingPlayer(false, duia.living.sdk.core.helper.jump.LivingVodBean.SYSTEM_CLASS, audio.getLong("courseId"),
                    audio.getString("roomId"), audio.getString("videoId"), audio.getString("lectureName"), null, 0, null);
        }
    }

    /** Plays a lesson's recording when its times are not known (null for none). */
    public static void playCourseRecord(boolean isAudit, int auditClassId, int classId, int courseId, String classTitle,
                                        String chapterName, String lectureName, Long startTime, Long endTime,
                                        String classTypeId, boolean chat, int type, boolean hasPublish, String mp3Path,
                                        CourseExtraInfoBean extraInfo, int skuId, String nextName) {
        playCourseRecord(isAudit, auditClassId, classId, courseId, classTitle, chapterName, lectureName,
                startTime == null ? 0L : startTime, endTime == null ? 0L : endTime, classTypeId, chat, type, hasPublish,
                mp3Path, extraInfo, skuId, nextName);
    }

    /**
     * Opens the question bank's answer page on a class's paper: its type, the state to open it in
     * (QbankAnswerMode), the paper and the user's paper, the class; params (a HashMap) go along to
     * the page. Typed Object so that the class home's call with a null paper name stays the form above.
     */
    @SuppressWarnings("unchecked")
    public void toAnswerPage(int paperType, int answerMode, String paperId, String userPaperId, long examId, int source,
                             int classId, Object params, String menuId, long endTime,
                             String paperName, int productId) {
        Context context = com.evdanix.tool_core.helper.ApplicationHelper.getContext();
        com.evdanix.qbank.api.ExerciseLauncher launcher = new com.evdanix.qbank.api.ExerciseLauncher(context, paperType, answerMode)
                .setUserPaperId(userPaperId)
                .setClassId(classId)
                .setExamId(examId)
                .setEndTime(endTime)
                .setPaperName(paperName)
                .setSource(source);
        if (paperType == 21) {
            launcher.setPointId(paperId == null ? "" : paperId);
        } else {
            long id = 0;
            try {
                id = Long.parseLong(paperId);
            } catch (NumberFormatException | NullPointerException notANumber) {
                id = 0;
            }
            launcher.setPaperId(id);
        }
        if (params != null) {
            launcher.setExtraInfo((java.util.HashMap<String, Object>) params);
        }
        launcher.start();
    }

    /** Opens a system class's home page, from the class list or the past classes. */
    public static void jumpSysCourseHomeActivity(ClassListBean classBean) {
        jumpAiClassActivity(com.evdanix.tool_core.helper.ApplicationHelper.getContext(), classBean);
    }

    /** The front screen's status bar in the colour (a popup dims it); -1 gives it back its white. */
    public void resetImmersionBar(int colorRes) {
        Activity activity = com.evdanix.tool_core.helper.ActivityManager.getInstance().getTopActivity();
        if (activity != null) {
            com.evdanix.ai_class.hepler.ImmersionBarHelper.setClassTabTipStatusBar(
                    com.gyf.immersionbar.ImmersionBar.with(activity), colorRes == -1 ? android.R.color.white : colorRes);
        }
    }

    /** The kept class list that the class list pages work on (pinned classes first), null before one. */
    public List<ClassListBean> getWorkLists() {
        return classList;
    }

    /** The classStudentIds of the kept list's pinned classes, in the list's order. */
    public List<Integer> getClassTopIds() {
        List<Integer> ids = new ArrayList<>();
        List<ClassListBean> list = classList;
        if (list != null) {
            for (ClassListBean bean : list) {
                if (bean.isTop() != 0) {
                    ids.add(bean.getClassStudentId());
                }
            }
        }
        return ids;
    }

    /** The class list's tab that a TabIndexChangeEvent asks for (0: all classes). */
    private int classListTabIndex;

    /** The role in which the user opens the admin page ("admin" once chosen there). */
    private String userRole = "student";

    /** Whether a class list page (ClassListNewFragment) is shown on the front screen. */
    public boolean isClassFragmentShow() {
        androidx.fragment.app.FragmentActivity top = com.evdanix.tool_core.helper.ActivityManager.getInstance().getTopActivity();
        if (top == null) {
            return false;
        }
        for (androidx.fragment.app.Fragment fragment : top.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.evdanix.ai_class.ui.home.ClassListNewFragment && fragment.isResumed() && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** The class list's data changed: the class home refreshes its services when next shown. */
    public void notifyListDataRefresh() {
        setNeedrefreshCHService(true);
    }

    public int getClassListTabIndex() {
        return classListTabIndex;
    }

    /** The user, a class admin, acts as one on the admin page. */
    public void setUserAdminRole() {
        userRole = "admin";
    }

    /** Opens the class server's admin page of the user (a tutor's classes). */
    public static void jumpAiAdminActivity() {
        String base = ServiceGenerator.getBaseUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse((base.endsWith("/") ? base : base + "/")
                + "wap/admin?adminId=" + com.evdanix.frame.AccountManager.getAdminId() + "&role=" + INSTANCE.userRole));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            com.evdanix.tool_core.helper.ApplicationHelper.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AiClassFrameHelper", "no page for " + intent.getData());
        }
    }
}
