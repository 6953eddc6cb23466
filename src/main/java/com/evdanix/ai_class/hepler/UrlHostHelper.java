package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evdanix.tool_core.net.ServiceGenerator;

/** The class server's web pages: a student's appointments of teaching sessions. */
public final class UrlHostHelper {

    private UrlHostHelper() {
    }

    private static void open(Activity activity, String path) {
        if (activity == null) {
            return;
        }
        String base = ServiceGenerator.getBaseUrl();
        Uri uri = Uri.parse((base.endsWith("/") ? base : base + "/") + path);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.e("UrlHostHelper", "no browser for " + uri);
        }
    }

    /** The class server's web page of the type (18: the study guide). */
    public static void jumpToWebByType(Activity activity, String type) {
        open(activity, "wap/page?type=" + type);
    }

    public static void jumpToAppointmentDetail(Activity activity, String classStudentId) {
        open(activity, "wap/appointment/detail?classStudentId=" + classStudentId);
    }

    public static void jumpToAppointmentList(Activity activity, String classStudentId) {
        open(activity, "wap/appointment/list?classStudentId=" + classStudentId);
    }

    /** The class server's API address, with a closing slash. */
    public static String apiURL() {
        String base = ServiceGenerator.getBaseUrl();
        return base.endsWith("/") ? base : base + "/";
    }

    // The class home's pages.

    public static void jumpToInsuranceInfo(Activity activity, String classId, String orderId, String classStudentId) {
        open(activity, "wap/insurance/info?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId);
    }

    public static void jumpToAgreementInfo(Activity activity, String classId, String orderId, String classStudentId) {
        open(activity, "wap/agreement/info?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId);
    }

    public static void jumpToScholarship(Activity activity, String classTypeId, String classStudentId) {
        open(activity, "wap/scholarship?classTypeId=" + classTypeId + "&classStudentId=" + classStudentId);
    }

    public static void jumpToNoticeList(Activity activity, String classTypeId, String classId, String skuId) {
        open(activity, "wap/notice/list?classTypeId=" + classTypeId + "&classId=" + classId + "&skuId=" + skuId);
    }

    public static void jumpToNoticeDetail(Activity activity, String noticeId, String userId, String classId) {
        open(activity, "wap/notice/detail?noticeId=" + noticeId + "&userId=" + userId + "&classId=" + classId);
    }

    /** The complaints and suggestions page of a class. */
    public static void jumpToComplaint(Activity activity, String classId) {
        open(activity, "wap/complaint?classId=" + classId);
    }

    /** The application page of switching class (1), restudying (2) or leaving (3). */
    public static void jumpToPrivilegeWap(Activity activity, int type, int classId, int classStudentId) {
        open(activity, "wap/privilege?type=" + type + "&classId=" + classId + "&classStudentId=" + classStudentId);
    }

    /** The payment page of an order of the type (3: a restudy's). */
    public static void jumpToOrderPay(Activity activity, String type, String orderId) {
        open(activity, "wap/order/pay?type=" + type + "&orderId=" + orderId);
    }

    /** The course evaluation page of a student's class. */
    public static void jumpToPingjia(Activity activity, String classTypeId, String classId, String classStudentId) {
        open(activity, "wap/evaluate?classTypeId=" + classTypeId + "&classId=" + classId + "&classStudentId=" + classStudentId);
    }

    // The insurance page's web pages
    /** The privilege page of a lesson of a class's insurance period: type 1 changes class, 2 studies it again. */
    public static void jumpToPrivilegeWapNew(Activity activity, int type, int classId, long classStudentId, int classTypeId,
                                             int periodId, int courseId) {
        open(activity, "wap/privilege?type=" + type + "&classId=" + classId + "&classStudentId=" + classStudentId
                + "&classTypeId=" + classTypeId + "&periodId=" + periodId + "&courseId=" + courseId);
    }

    /** The insurance's service agreement of a class order. */
    public static void jumpToUpInsurance(Activity activity, String classId, String orderId, String classStudentId,
                                         String skuId, int hasService) {
        open(activity, "wap/insurance/agreement?classId=" + classId + "&orderId=" + orderId + "&classStudentId="
                + classStudentId + "&skuId=" + skuId + "&hasService=" + hasService);
    }

    /** The page that upgrades a chapter of the student's class. */
    public static void jumpToUpgradeClass(Activity activity, String classId, String chapterId, String classStudentId) {
        open(activity, "wap/class/upgrade?classId=" + classId + "&chapterId=" + chapterId + "&classStudentId=" + classStudentId);
    }
}
