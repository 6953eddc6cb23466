package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The class module's ways between its pages. */
public final class AiClassHelper {

    /** The page that picks a class's lessons to keep offline (reads classId, downType). */
    static final String ADD_OFFLINE_CACHE_ACTIVITY = "com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity";

    private AiClassHelper() {
    }

    /** Opens the class server's page where the user changes the course of the class list. */
    public static void jumpClassChangeActivity(Context context) {
        Intent intent = new Intent(context, com.evdanix.ai_class.ui.home.ClassChangeWebActivity.class)
                .putExtra("url", UrlHostHelper.apiURL() + "wap/class/change?skuId=" + com.evdanix.frame.SkuHelper.getSkuId(context));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Keeps the class's download interval, as the class server answered it, on the class. */
    public static void handleDownloadInterval(com.evdanix.module_frame.ai_class.ClassListBean classListBean, int downloadInterval) {
        if (classListBean != null) {
            classListBean.setDownloadInterval(downloadInterval);
        }
    }

    /** The recording's info in a lesson's extra JSON, null when it is blank or no such JSON. */
    public static com.evdanix.module_frame.ai_class.CourseExtraInfoBean.VideoExtraInfoBean getVideoBean(String extra) {
        if (extra == null || extra.trim().isEmpty()) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(extra,
                    com.evdanix.module_frame.ai_class.CourseExtraInfoBean.VideoExtraInfoBean.class);
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** Reports that the user entered a mock exam's or a teacher dialogue's broadcast (3) or recording (4). */
    public static void MockExamTongJi(String id, String type) {
        com.evdanix.tool_core.helper.StatisticsHelper.report("mock_exam", id + ":" + type);
    }


    /**
     * A class whose instalment is due (payTermsStatus 1): tells the user to pay the rest, whose
     * button opens the order's payment and closes the screen. True when it was shown.
     */
    public static boolean showPayTermsStatusDialog(final Activity activity, final com.evdanix.module_frame.ai_class.ClassListBean classListBean) {
        if (classListBean == null || classListBean.getPayTermsStatus() != 1) {
            return false;
        }
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage("您的分期课程需要补款后继续学习")
                .setPositiveButton("去补款", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        PayInstalmentHelper.jumpToPaymentOrder(activity, classListBean.getOrderId() + "");
                        activity.finish();
                    }
                })
                .show();
        return true;
    }

    // The lesson players the insurance page and the chapter pages open
    private static android.os.Bundle classAudioList;

    /** Plays a lesson's sound kept offline (download type 30), by the room and recording its kept extra JSON names. */
    public static void playAudioCache(int classId, long courseId, String extraJson, int skuId, String classTypeTitle,
                                      String title, String chapterName, String description, String coverUrl, long duration) {
        java.util.Map<?, ?> extra = extraJson == null || extraJson.isEmpty() ? java.util.Collections.emptyMap()
                : new com.google.gson.Gson().fromJson(extraJson, java.util.Map.class);
        Object room = extra.containsKey("liveRoomId") ? extra.get("liveRoomId") : extra.get("ccRoomId");
        Object record = extra.get("videoId");
        com.evdanix.module_frame.ai_class.AiClassFrameHelper.openLivingPlayer(false, duia.living.sdk.core.helper.jump.LivingVodBean.SYSTEM_CLASS,
                courseId, idText(room), idText(record), title, null, skuId, null);
    }

    /** An id's text; a number that the map parse gave as floating is written without its decimal part. */
    private static String idText(Object value) {
        if (value instanceof Number) {
            return String.valueOf(((Number) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /** Plays a lesson's video file kept offline (download type 99). */
    public static void playVideoOffline(Context context, String filePath, String fileName, String coverUrl, int classId,
                                        long courseId, boolean isNotSystemCourse, String lectureName, String chapterName,
                                        long videoId) {
        com.evdanix.module_frame.ai_class.AiClassFrameHelper.openLivingPlayer(false, duia.living.sdk.core.helper.jump.LivingVodBean.SYSTEM_CLASS,
                courseId, null, String.valueOf(videoId), lectureName, null, 0, filePath);
    }

    /** Plays a lesson's video online (play types 2 and 6). */
    public static void toCourseVideo(Context context, com.evdanix.module_frame.ai_class.CourseExtraInfoBean extraInfo,
                                     int classId, long courseId) {
        com.evdanix.module_frame.ai_class.AiClassFrameHelper.openLivingPlayer(false, duia.living.sdk.core.helper.jump.LivingVodBean.SYSTEM_CLASS,
                courseId, extraInfo.getLiveRoomId(), extraInfo.getVideoId(), extraInfo.getScheduleLectureName(),
                extraInfo.getTeacherName(), 0, null);
    }

    /** Keeps the lesson whose sound the audio page plays next (play type 7). */
    public static void setClassAudioList(com.evdanix.module_frame.ai_class.CourseExtraInfoBean extraInfo, int classId,
                                         long courseId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putInt("classId", classId);
        params.putLong("courseId", courseId);
        params.putString("videoId", extraInfo.getVideoId());
        params.putString("roomId", extraInfo.getLiveRoomId());
        params.putString("chapterName", extraInfo.getScheduleChapterName());
        params.putString("lectureName", extraInfo.getScheduleLectureName());
        classAudioList = params;
    }

    /** The lesson kept for the audio page, null when none. */
    public static android.os.Bundle getClassAudioList() {
        return classAudioList;
    }

    /**
     * Opens the offline cache picker of a class's lessons (downType 1); the learn parameters and
     * the other class go along when given. The page reads no past-class flag, so isPast stays here.
     */
    public static void jumpAddOfflineCacheActivity(Context context, int classId, com.evdanix.module_frame.ai_class.ClassListBean classBean,
                                                   java.io.Serializable otherClassBean, boolean isPast) {
        java.io.Serializable learnParamBean = classBean == null ? null : getLearnParamBean(classBean, null);
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context.getPackageName(), ADD_OFFLINE_CACHE_ACTIVITY);
        intent.putExtra("classId", classId);
        intent.putExtra("downType", 1);
        if (learnParamBean != null) {
            intent.putExtra("learnParamBean", learnParamBean);
        }
        if (otherClassBean != null) {
            intent.putExtra("otherClassBean", otherClassBean);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AiClassHelper", "offline cache page not found: " + e.getMessage());
        }
    }

    /**
     * The learn parameters of the user's class: its ids, names, cover and download interval; an
     * audition class given goes along as auditClassId.
     */
    public static com.evdanix.ai_class.entity.LearnParamBean getLearnParamBean(com.evdanix.module_frame.ai_class.ClassListBean bean,
                                                                              com.evdanix.module_frame.ai_class.ClassListBean auditClass) {
        com.evdanix.ai_class.entity.LearnParamBean learnParam = new com.evdanix.ai_class.entity.LearnParamBean();
        learnParam.setUserId((int) com.evdanix.frame.AccountManager.getUserId());
        learnParam.setStudentId((int) com.evdanix.frame.AccountManager.getStudentId());
        learnParam.setSkuId(bean.getSkuId());
        learnParam.setClassId(bean.getClassId());
        learnParam.setAuditClassId(auditClass == null ? 0 : auditClass.getClassId());
        learnParam.setClassScheduleId(bean.getClassScheduleId());
        learnParam.setClassStudentId(bean.getClassStudentId());
        learnParam.setPayTermsStatus(bean.getPayTermsStatus());
        learnParam.setClassTypeId(bean.getClassTypeId());
        learnParam.setClassName(bean.getClassTypeTitle());
        learnParam.setClassNo(bean.getClassNo());
        learnParam.setClassImg(bean.getClassTypeCoverAppUrl());
        learnParam.setClassTypeCoverWebUrl(bean.getClassTypeCoverWebUrl());
        learnParam.setBaseScheduleUuid(bean.getBaseScheduleUuid());
        learnParam.setInterviewTag(com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper.getInterviewTag(bean));
        learnParam.setDownloadInterval(bean.getDownloadInterval());
        return learnParam;
    }

    /** Keeps the lesson whose sound the audio page plays next, with the class's records and cover. */
    public static void setClassAudioList(com.evdanix.module_frame.ai_class.CourseExtraInfoBean extraInfo, int classId,
                                         int courseId, java.util.Map<Integer, com.evdanix.ai_class.entity.VideoRecordingBean> records,
                                         String coverUrl, int auditClassId) {
        setClassAudioList(extraInfo, classId, (long) courseId);
        com.evdanix.ai_class.entity.VideoRecordingBean record = records == null ? null : records.get(courseId);
        classAudioList.putInt("progress", record == null ? 0 : record.getProgress());
        classAudioList.putString("coverUrl", coverUrl);
        classAudioList.putInt("auditClassId", auditClassId);
    }

    /** The knowledge points' ids (of the JSON list of exam points), joined by ",", "" when none. */
    public static String getExamPointIds(String examPointsJson) {
        return ClassListDataHelper.getExamPointIds(examPointsJson);
    }

    /** What the answer page reports back to the class for a lesson's knowledge point homework. */
    public static java.util.Map<String, Object> getQBankParamsMap(com.evdanix.module_frame.ai_class.CourseExtraInfoBean extraInfo,
                                                                  com.evdanix.ai_class.entity.LearnParamBean learnParam, int courseId) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("classId", learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId());
        params.put("classStudentId", learnParam.getClassStudentId());
        params.put("classScheduleId", learnParam.getClassScheduleId());
        params.put("courseId", courseId);
        params.put("lectureName", extraInfo.getScheduleLectureName());
        params.put("chapterName", extraInfo.getScheduleChapterName());
        return params;
    }

    /** The question bank product of a class: its course type, -1 when the class is not the user's. */
    public static int findCourseType(int classId) {
        com.evdanix.module_frame.ai_class.ClassListBean bean = com.evdanix.module_frame.ai_class.AiClassFrameHelper.findClassById(classId);
        return bean == null ? -1 : bean.getCourseType();
    }
}
