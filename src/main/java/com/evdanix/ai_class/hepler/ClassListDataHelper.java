/*
 * Reads the class list that DESLGUtils keeps encrypted in shared preferences, parses it with Gson
 * into ClassListBean objects, and answers lookups on it by class id or sku. Every lookup calls
 * getClassList or decrypts afresh, so each query decrypts and parses the whole stored JSON and
 * sees whatever setDESData last wrote. It also fetches a cached course row through greenDAO, turns
 * exam-point JSON into id lists or a comma-joined string, and assembles the parameter maps sent
 * with question-bank requests. One helper shows the unpaid-instalment dialog and routes its
 * confirm button to the payment page.
 */
package com.evdanix.ai_class.hepler;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dialog.PayBuKuanDialog;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.ExamPointsEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no state of its own; every method is static and reads the stored list, the local database
 * or global config each time it runs.
 */
public class ClassListDataHelper {
    /**
     * 查询课程类型,根据
     *
     * @param classId
     * @return -1无类型
     * 0体验班
     * 1常规班
     */
    public static int findCourseType(int classId) {
        // Searches the full decrypted list, including entries that getClassListNormal would filter
        // out.
        ClassListBean bean = findDataById(classId);
        if (bean != null) {
            if (bean.getCourseType() == 1) {
                return 1;
            } else if (bean.getCourseType() == 0) {
                return 0;
            }
        }
        // Reached when no entry matches or its courseType is anything other than 0 or 1, e.g.
        // courseType 2 gives -1.
        return -1;
    }

    /**
     * DES解密之后的班级数据，查找班级ID对应的班级信息
     * @param classId
     * @return
     */
    @Nullable
    public static ClassListBean findDataById(int classId) {
        // The stored list is decrypted and parsed again on every call.
        List<ClassListBean> classLists = getClassList();
        if (StringUtils2.isNotEmpty(classLists)) {
            for (ClassListBean listBean : classLists) {
                // Returns the first entry whose classId matches; later entries with the same id
                // are ignored.
                if (listBean.getClassId() == classId) {
                    return listBean;
                }
            }
        }
        return null;
    }

    /**
     * 从普通的班级数据（非回放类型的班级数据），查找班级ID对应的班级信息
     * @param classId
     * @return
     */
    @Nullable
    public static ClassListBean findDataNormalById(int classId) {
        // Searches only entries whose isShow is not 1; null comes back when none of them matches.
        List<ClassListBean> classLists = getClassListNormal();
        if (StringUtils2.isNotEmpty(classLists)) {
            for (ClassListBean listBean : classLists) {
                if (listBean.getClassId() == classId) {
                    return listBean;
                }
            }
        }
        return null;
    }

    /**
     * DES解密之后的班级数据，根据班级ID查找班级ID集合
     * @param classId
     * @return
     */
    public static List<Integer> getClassIdsByClassId(int classId) {
        // The result holds classId once for each stored entry with that id, so it is empty when
        // none match and repeats on duplicates, e.g. two entries with id 5 give [5, 5].
        List<Integer> classIds = new ArrayList<>();
        List<ClassListBean> classLists = getClassList();
        // With nothing stored or a failed decrypt, the empty list is returned instead of null.
        if (!StringUtils2.isNotEmpty(classLists)) {
            return classIds;
        }
        for (ClassListBean listBean : classLists) {
            if (listBean.getClassId() == classId) {
                classIds.add(listBean.getClassId());
            }
        }
        return classIds;
    }

    /**
     * 获取可用的班级数据列表
     * @return
     */
    @Nullable
    public static List<ClassListBean> getClassList() {
        // getDESData gives null when nothing is stored or decryption fails, in which case the
        // empty list below is returned.
        String data = DESLGUtils.getDESData(ApplicationHelper.getContext());
        List<ClassListBean> listBeanList = new ArrayList<>();
        if (StringUtils2.isNotEmpty(data)) {
            // The decrypted text must be a JSON array of class objects; a Gson parse exception is
            // not caught here and reaches the caller.
            listBeanList = new Gson().fromJson(data,
                    new TypeToken<List<ClassListBean>>() {
                    }.getType());
        }
        return listBeanList;
    }

    /**
     * 获取过滤回来班之后的班级数据列表
     * @return
     */
    @Nullable
    public static List<ClassListBean> getClassListNormal() {
        List<ClassListBean> classListBeans = getClassList();
        if (StringUtils2.isNotEmpty(classListBeans)) {
            List<ClassListBean> classListNormal = new ArrayList<>();
            for (ClassListBean listBean : classListBeans) {
                // Keeps entries whose isShow is anything but 1, e.g. isShow values 0, 1, 2 keep
                // the first and third.
                if (!(listBean.getIsShow() == 1)) {
                    classListNormal.add(listBean);
                }
            }
            return classListNormal;
        }
        // Unlike getClassList, an empty store yields null here, so callers must check for it.
        return null;
    }

    public static CourseBean getCourseById(int courseId){
        // Queries the local greenDAO CourseBean table for rows with this courseId.
        QueryBuilder<CourseBean> queryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        queryBuilder.where(CourseBeanDao.Properties.CourseId.eq(courseId));
        List<CourseBean> list = queryBuilder.list();
        if (StringUtils2.isNotEmpty(list)){
            // If several rows share the id only the first is returned; no row gives null.
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 解析json数据，如果没有数据，就返回一个int数组
     *
     * @param json
     * @return
     */
    public static ArrayList<Integer> getExamPointId_Old(String json) {
        ArrayList<Integer> examPointIds = new ArrayList<>();
        try {
            if (StringUtils2.isNotEmpty(json)) {
                // Expects a JSON array of exam-point objects; each one contributes its epId, boxed
                // as an Integer.
                List<ExamPointsEntity> examPointsBeans = new Gson().fromJson(json, new TypeToken<List<ExamPointsEntity>>() {
                }.getType());
                if (StringUtils2.isNotEmpty(examPointsBeans)) {
                    for (int i = 0; i < examPointsBeans.size(); i++) {
                        examPointIds.add(new Integer(examPointsBeans.get(i).getEpId()));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Malformed JSON is swallowed and yields an empty list; a failure partway through the loop
        // returns the ids collected so far.
        return examPointIds;
    }

    /**
     * 解析json数据，如果没有数据，就返回一个long数组
     * @param json
     * @return
     */
    public static ArrayList<Long> getExamPointId(String json) {
        // Same parsing as getExamPointId_Old, but ids are collected as Long for the pointOfAI
        // entry of both parameter maps.
        ArrayList<Long> examPointIds = new ArrayList<>();
        try {
            if (StringUtils2.isNotEmpty(json)) {
                List<ExamPointsEntity> examPointsBeans = new Gson().fromJson(json, new TypeToken<List<ExamPointsEntity>>() {
                }.getType());
                if (StringUtils2.isNotEmpty(examPointsBeans)) {
                    for (ExamPointsEntity bean : examPointsBeans) {
                        // Each epId is widened to a Long, keeping the order of the JSON array.
                        examPointIds.add(new Long(bean.getEpId()));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Empty or unparsable input gives an empty list rather than null.
        return examPointIds;
    }

    /**
     * 获取考点id，以逗号，分割
     *
     * @param json
     * @return
     */
    public static String getExamPointIds(String json) {
        // Starts empty, so empty or unparsable input returns an empty string.
        String ids = "";
        try {
            if (StringUtils2.isNotEmpty(json)) {
                List<ExamPointsEntity> examPointsBeans = new Gson().fromJson(json, new TypeToken<List<ExamPointsEntity>>() {
                }.getType());
                if (StringUtils2.isNotEmpty(examPointsBeans)) {
                    for (int i = 0; i < examPointsBeans.size(); i++) {
                        // The separator is appended after every id except the last, e.g. epIds 3,
                        // 7, 9 give "3,7,9" and a single id 4 gives "4".
                        if (i == examPointsBeans.size() - 1) {
                            ids = ids + examPointsBeans.get(i).getEpId();
                        } else {
                            ids = ids + examPointsBeans.get(i).getEpId() + "" + ",";
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return ids;
    }


    /**
     * 获取参数Map
     *
     * @param courseInfoBean 获取到的课程表数据
     * @param learnParamBean 存储在内存中学习参数
     * @param lectureId
     *
     * @return
     */
    public static Map<String, Object> getQBankParamsMap(CourseExtraInfoBean courseInfoBean, LearnParamBean learnParamBean, int lectureId) {
        //组装题库参数
        Map<String, Object> map = new HashMap<>();
        // A blank schedule uuid is sent as the string "-1".
        map.put("scheduleSerialNum",StringUtils2.isNotEmpty(courseInfoBean.getScheduleUuid()) ? courseInfoBean.getScheduleUuid() : "-1");
        // Standard ids that are 0 are sent as -1 in this and the next two entries.
        map.put("standardScheduleId",courseInfoBean.getBaseScheduleId()!=0 ? courseInfoBean.getBaseScheduleId() : -1);
        map.put("standardChapterId",courseInfoBean.getBaseScheduleChapterId()!=0 ? courseInfoBean.getBaseScheduleChapterId() : -1);
        map.put("standardLectureId",courseInfoBean.getBaseScheduleLectureId()!=0 ? courseInfoBean.getBaseScheduleLectureId() : -1);
        map.put("currentScheduleId",courseInfoBean.getScheduleId());
        map.put("currentChapterId",courseInfoBean.getScheduleChapterId());
        map.put("currentLectureId",lectureId);
        // An audit class, when non-zero, takes precedence over the learner's own class, e.g.
        // auditClassId 0 with classId 42 gives 42, while auditClassId 17 gives 17.
        map.put("attendClassId",learnParamBean.getAuditClassId() != 0 ? learnParamBean.getAuditClassId() : learnParamBean.getClassId());
        map.put("lectureSerialNum",courseInfoBean.getScheduleLectureUuid());
        // 2 when there is no standard lecture id (0), otherwise 1.
        map.put("isStandardClass",courseInfoBean.getBaseScheduleLectureId()==0 ? 2 : 1);
        map.put("userId",learnParamBean.getUserId());
        map.put("studentId",learnParamBean.getStudentId());
        map.put("studentClassId",learnParamBean.getClassStudentId());
        map.put("defaultClassId",learnParamBean.getClassId());
        map.put("classSource",courseInfoBean.getTransNum());//transNum
        // Paired with attendClassId: 2 when attending through an audit class, 1 otherwise.
        map.put("isAttend",learnParamBean.getAuditClassId()!=0 ? 2 : 1);
        map.put("pointOfAI",getExamPointId(courseInfoBean.getExamPoints()));
        // An ai value of 1 stays 1; any other value becomes 2.
        map.put("courseOfAI",courseInfoBean.getAi()==1 ? 1 : 2);
        // The value type varies: the order id when present, otherwise the integer -1.
        map.put("orderId", StringUtils2.isNotEmpty(courseInfoBean.getOrderId()) ? courseInfoBean.getOrderId() : -1);
        // Falls back to a fixed channel name when none is configured.
        map.put("channel",StringUtils2.isNotEmpty(AppConfig.getChannel()) ? AppConfig.getChannel() : "oppo");
        map.put("version", CommonUtils.getAppVersion(ApplicationHelper.getContext()));
        map.put("appType",1);
        map.put("platform",1);
        return map;
    }


    /**
     * 是否是正确的vip专享sku
     * @param sku 网校课程id
     * @return ture:是  false：不是
     */
    public static boolean isVipSku(int sku){
        // Decrypts the stored list directly rather than through getClassList; null or empty data
        // returns false.
        String data = DESLGUtils.getDESData(ApplicationHelper.getContext());
        if(StringUtils2.isNotEmpty(data)){
            List<ClassListBean> listBeanList = new Gson().fromJson(data,
                    new TypeToken<List<ClassListBean>>() {
                    }.getType());

            for(ClassListBean classListBean : listBeanList){
                // True only for an entry with this skuId whose courseType is 0; a sku match with
                // any other course type does not count.
                if((classListBean.getSkuId()==sku)&&(classListBean.getCourseType() == 0)){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 显示支付状态弹框 未归还商品货款通知
     *
     * @param activity
     * @param classListBean
     * @return
     */
    public static boolean showPayTermsStatusDialog(FragmentActivity activity, ClassListBean classListBean) {
        // Only payTermsStatus 1 shows the dialog; any other value returns false without showing
        // anything.
        if (classListBean.getPayTermsStatus() == 1) {
            PayBuKuanDialog.getInstance()
                    .setOnSureClickListener(new BaseView() {
                        @Override
                        public void onClick(View v) {
                            // The order id is passed as a string, and the current activity closes
                            // once the payment page is opened.
                            PayInstalmentHelper.jumpToPaymentOrder(activity, classListBean.getOrderId()+"");
                            activity.finish();
                        }
                    })
                    .show(activity.getSupportFragmentManager(), "");
            // True tells the caller the dialog was shown, so it can stop its own flow.
            return true;
        }
        return false;
    }

    /**
     * 获取题库需要的参数
     */
    public static Map<String, Object> getQBankParamsMap(CourseExtraInfoBean courseExtraInfoBean, ClassListBean classListBean, String lectureId) {

        //组装题库参数
        Map<String, Object> map = new HashMap<>();
        map.put("scheduleSerialNum", StringUtils2.isNotEmpty(courseExtraInfoBean.getScheduleUuid()) ? courseExtraInfoBean.getScheduleUuid() : "-1");
        map.put("standardScheduleId", courseExtraInfoBean.getBaseScheduleId() != 0 ? courseExtraInfoBean.getBaseScheduleId() : -1);
        map.put("standardChapterId", courseExtraInfoBean.getBaseScheduleChapterId() != 0 ? courseExtraInfoBean.getBaseScheduleChapterId() : -1);
        map.put("standardLectureId", courseExtraInfoBean.getBaseScheduleLectureId() != 0 ? courseExtraInfoBean.getBaseScheduleLectureId() : -1);
        map.put("currentScheduleId", courseExtraInfoBean.getScheduleId());
        map.put("currentChapterId", courseExtraInfoBean.getScheduleChapterId());
        // The lecture id is stored as a String here, unlike the int in the other overload.
        map.put("currentLectureId", lectureId);
        // With no audit data, attendClassId and defaultClassId both come from the class entry, and
        // isAttend below is always 1.
        map.put("attendClassId", classListBean.getClassId());
        map.put("lectureSerialNum", courseExtraInfoBean.getScheduleLectureUuid());
        map.put("isStandardClass", courseExtraInfoBean.getBaseScheduleLectureId() == 0 ? 2 : 1);
        // User and student ids come from the logged-in account and are narrowed to int.
        map.put("userId", (int) AccountManager.getUserId());
        map.put("studentId", (int) AccountManager.getStudentId());
        map.put("studentClassId", classListBean.getClassStudentId());
        map.put("defaultClassId", classListBean.getClassId());
        map.put("classSource", courseExtraInfoBean.getTransNum());
        map.put("isAttend", 1);
        map.put("pointOfAI", getExamPointId(courseExtraInfoBean.getExamPoints()));
        map.put("courseOfAI", courseExtraInfoBean.getAi() == 1 ? 1 : 2);
        map.put("orderId", StringUtils2.isNotEmpty(courseExtraInfoBean.getOrderId()) ? courseExtraInfoBean.getOrderId() : -1);
        map.put("channel", StringUtils2.isNotEmpty(AppConfig.getChannel()) ? AppConfig.getChannel() : "oppo");
        map.put("version", CommonUtils.getAppVersion(ApplicationHelper.getContext()));
        map.put("appType", 1);
        map.put("platform", 1);
        return map;
    }
}
