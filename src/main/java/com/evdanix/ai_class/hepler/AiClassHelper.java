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

    /**
     * Opens the offline cache picker of a class's lessons (downType 1); the learn parameters and
     * the other class go along when given. The page reads no past-class flag, so isPast stays here.
     */
    public static void jumpAddOfflineCacheActivity(Context context, int classId, com.evdanix.module_frame.ai_class.ClassListBean classBean,
                                                   android.os.Parcelable otherClassBean, boolean isPast) {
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
}
