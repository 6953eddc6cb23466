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
    public static void jumpAddOfflineCacheActivity(Context context, int classId, java.io.Serializable learnParamBean,
                                                   android.os.Parcelable otherClassBean, boolean isPast) {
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
     * A class whose instalment is due (payTermsStatus 1) may not be studied until it is paid: the
     * user is told so and true is returned; false for any other class.
     */
    public static boolean showPayTermsStatusDialog(Activity activity, com.evdanix.module_frame.ai_class.ClassListBean classBean) {
        if (classBean == null || classBean.getPayTermsStatus() != 1) {
            return false;
        }
        new android.app.AlertDialog.Builder(activity).setMessage(com.evdanix.ai_class.R.string.ai_pay_terms_tip)
                .setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
