/*
 * Loads a class's short info and, when extension is allowed, its extension-entrance state, then
 * turns whichever data is present into a title tip and service-period bounds. A separate request
 * loads the teacher dialogue list. The two request chains run independently and each sets its own
 * completion flag; refreshView reveals the function area only once both flags are set, passing
 * whether either entrance was shown. The view is reached only through the constructor lambdas, and
 * destory sets the flag the callbacks check before touching most of them.
 */
package com.evdanix.ai_class.ui_new.course_home.presenter

import com.evdanix.ai_class.api.ClassApiService
import com.evdanix.ai_class.entity.ClassShortInfo
import com.evdanix.ai_class.entity.ExtensionEntranceBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract
import com.evdanix.ai_class.ui_new.course_home.model.CourseHomeModelImpl
import com.evdanix.frame.AccountManager
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.StringUtils2

import java.util.ArrayList

/**
 * The lambdas are the view hooks; classListBean must be non-null before either getClassDateInfo or
 * getExtensionEntrance runs, since both dereference it with !!.
 */
class CoursePastPresenter(
    var classListBean: ClassListBean?,
    var resetTitleTip: () -> Unit,
    var showExtensionEntrance: (Boolean) -> Unit,
    var showMsEntrance: (ArrayList<TeacherDialogueBean>) -> Unit,
    var showFunc: (Boolean) -> Unit
) {
    /**
     * getExtensionEntrance dereferences this with !!, so replacing it with null would make that
     * call throw.
     */
    var iModel: CourseHomeContract.IModel? = CourseHomeModelImpl()

    var classShortInfo: ClassShortInfo? = null

    var extensionBean: ExtensionEntranceBean? = null

    /**
     * Both are written only as side effects of getCourseTip, so they hold the bounds of the branch
     * last taken by the most recent call.
     */
    var warrantyStart: Long = 0
    var warrantyEnd: Long = 0

    /**
     * getCourseTip resets this to false, then sets it only in the branches whose text mentions a
     * possible extension to deadLine.
     */
    var isShowMore = false

    var isDestory = false

    /**
     * isMoreFunc becomes true when either the extension or the dialogue entrance is shown;
     * isMsFinish and isYanqiFinish mark the end of each request chain, whatever its outcome.
     */
    var isMoreFunc = false
    var isMsFinish = false
    var isYanqiFinish = false

    /**
     * Late callbacks check isDestory, and two hooks become no-ops; showMsEntrance and showFunc
     * keep their original lambdas.
     */
    fun destory() {
        isDestory = true
        resetTitleTip = { }
        showExtensionEntrance = { }
    }

    /**
     * 获取班级相关信息
     */
    fun getClassDateInfo() {
        // The user id is narrowed to Int and the class-student id widened to Long before the
        // request.
        iModel?.getClassShortInfo(AccountManager.getUserId().toInt(), AccountManager.getSkuId(),
            classListBean!!.classStudentId.toLong()
            , object : MVPModelCallbacks<ClassShortInfo> {
                override fun onSuccess(courseDetails: ClassShortInfo?) {
                    classShortInfo = courseDetails
                    if (!isDestory) {
                        resetTitleTip()
                    }

                    courseDetails?.let {
                        AiClassHelper.handleDownloadInterval(
                            classListBean, courseDetails.downloadInterval
                        )
                        // Only when allowGua is 1 is the extension request chained, and that
                        // request becomes responsible for setting isYanqiFinish.
                        if (it.allowGua == 1) {
                            getExtensionEntrance()
                        } else {
                            isYanqiFinish = true
                            refreshView()
                        }
                    }
                    // A null result still completes the chain, so refreshView is not left waiting
                    // on a missing body.
                    if (courseDetails == null) {
                        isYanqiFinish = true
                        refreshView()
                    }
                }

                // Failures count as finished, so the function area can still appear from the
                // dialogue result alone.
                override fun onError(error: Throwable) {
                    isYanqiFinish = true
                    refreshView()
                }

                override fun onException(exception: BaseModel<*>?) {
                    isYanqiFinish = true
                    refreshView()
                }
            })
    }

    /**
     * Rebuilds the tip on each call from classShortInfo, extensionBean and classListBean, and
     * overwrites warrantyStart, warrantyEnd and isShowMore along the way.
     */
    fun getCourseTip(): String {
        isShowMore = false
        return if (classShortInfo != null) {
            warrantyStart = classShortInfo!!.classStartTime

            // A non-positive classEnd means no end time. For example, classEnd 0 with allowGua 1
            // gives warrantyEnd = classStopTime and isShowMore true, and the text names both
            // classStopTime and deadLine.
            if (classShortInfo!!.classEnd <= 0) {
                //没有结课时间
                warrantyEnd = classShortInfo!!.classStopTime
                if (classShortInfo!!.allowGua == 1) {
                    isShowMore = true
                    "重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime) + "，到期符合条件可逐年延期至" + DateUtils.formatDate(classShortInfo!!.deadLine)
                } else {
                    "重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime)
                }
            } else if (classListBean != null && classListBean!!.hasAllCourseStatus == 2&&(classListBean==null||classListBean?.type!=6)) {
                // Reached when classEnd is positive, hasAllCourseStatus is 2 and type is not 6;
                // the tip names only classStopTime.
                warrantyEnd = classShortInfo!!.classStopTime
                "重修服务期至" + DateUtils.formatDate(classShortInfo!!.classStopTime)
            } else {
                if (classShortInfo!!.allowGua == 1) {
                    when {
                        //延期申请已通过
                        extensionBean != null && extensionBean!!.delayApplyStatus == 1 && extensionBean!!.delayApplyResult == 1 -> {

                            // Status 1 with result 1 is treated as an approved extension, so the
                            // end moves to deadLine.
                            warrantyEnd = classShortInfo!!.deadLine
                            "直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期至" + DateUtils.formatDate(
                                classShortInfo!!.deadLine
                            )
                        }
                        // The entrance is hidden and status is 0, so the end stays at
                        // classStopTime.
                        extensionBean != null && !extensionBean!!.isShowEntrance && extensionBean!!.delayApplyStatus == 0 -> {
                            warrantyEnd = classShortInfo!!.classStopTime
                            "直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期至" + DateUtils.formatDate(
                                classShortInfo!!.classStopTime
                            )
                        }
                        else -> {
                            // This also covers extensionBean still being null before the extension
                            // request returns; resetTitleTip in that callback lets the tip be
                            // rebuilt with the loaded bean.
                            isShowMore = true
                            warrantyEnd = classShortInfo!!.deadLine
                            "本期直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期如满足延期条件，至" + DateUtils.formatDate(
                                classShortInfo!!.deadLine
                            )
                        }
                    }

                } else {
                    // When extension is not allowed, the end is always classStopTime.
                    warrantyEnd = classShortInfo!!.classStopTime
                    "直播课至" + DateUtils.formatDate(classShortInfo!!.classEnd) + "结课，重修服务期至" + DateUtils.formatDate(
                        classShortInfo!!.classStopTime
                    )
                }
            }
        } else {
            //尚无班级简要信息时使用班级列表数据
            if (classListBean != null) {
                // The fallback uses classStudentStopTime as the class end in the text, while
                // classStopTime bounds the service period.
                warrantyStart = classListBean!!.classStartTime
                warrantyEnd = classListBean!!.classStopTime
                when {
                    classListBean!!.hasAllCourseStatus == 2&&(classListBean==null||classListBean?.type!=6) -> {
                        "重修服务期至" + DateUtils.formatDate(classListBean!!.classStopTime)
                    }
                    else -> {
                        "直播课至" + DateUtils.formatDate(classListBean!!.classStudentStopTime) +
                                "结课，重修服务期至" + DateUtils.formatDate(classListBean!!.classStopTime)
                    }
                }
            } else {
                ""
            }
        }
    }

    /**
     * 获取延期入口接口
     */
    fun getExtensionEntrance() {
        // In this presenter it is called only from getClassDateInfo when allowGua is 1.
        iModel!!.getExtensionEntrance(
            AccountManager.getUserId().toInt(),
            classListBean!!.classStudentId.toLong(),
            object : MVPModelCallbacks<ExtensionEntranceBean> {
                override fun onSuccess(courseDetails: ExtensionEntranceBean?) {
                    // This is set before the null check, so an empty body still completes the
                    // chain.
                    isYanqiFinish = true
                    courseDetails?.let {
                        extensionBean = it
                        if (!isDestory) {
                            if (it.isShowEntrance) {
                                // The hook receives true only for status 1 with result 0.
                                showExtensionEntrance(it.delayApplyStatus == 1 && it.delayApplyResult == 0)
                                isMoreFunc = true
                            }
                            // extensionBean changes which getCourseTip branch applies, so the tip
                            // is refreshed even when no entrance is shown.
                            resetTitleTip()
                        }
                    }
                    refreshView()
                }

                override fun onError(error: Throwable) {
                    isYanqiFinish = true
                    refreshView()
                }

                override fun onException(exception: BaseModel<*>?) {
                    isYanqiFinish = true
                    refreshView()

                }
            })
    }

    /**
     * 获取老师答疑列表
     */
    fun getTeacherDialogueList(classId: Int, skuId: Int) {
        // This runs independently of getClassDateInfo; classId is widened to Long for the request.
        ServiceGenerator.getService(ClassApiService::class.java)
            .getTeacherDialogueList(classId.toLong(), skuId, AccountManager.getUserId()).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<TeacherDialogueBean>>() {
                override fun onSuccess(lst: ArrayList<TeacherDialogueBean>?) {
                    isMsFinish = true
                    // A null or empty list leaves the entrance hidden and isMoreFunc unchanged.
                    if (!isDestory && StringUtils2.isNotEmpty(lst)) {
                        showMsEntrance(lst!!)
                        isMoreFunc = true
                    }
                    refreshView()
                }

                override fun onException(model: BaseModel<*>?) {
                    // The base observer's handling runs first, then this chain is marked finished.
                    super.onException(model)
                    isMsFinish = true
                    refreshView()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isMsFinish = true
                    refreshView()
                }
            })
    }

    /**
     * 两个请求都结束后再刷新功能区
     */
    fun refreshView() {
        // The flags are never reset, so every later call with both flags set invokes showFunc
        // again with the current isMoreFunc.
        if (isMsFinish && isYanqiFinish) {
            showFunc(isMoreFunc)
        }
    }
}
