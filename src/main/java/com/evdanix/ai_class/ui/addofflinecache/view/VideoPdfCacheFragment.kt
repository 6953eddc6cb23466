/*
 * Shows one tab of an offline-cache screen. The "downType" argument picks the data: 1 means
 * courses gathered from chapters, and any other value means teacher-dialogue items. The "index"
 * argument picks the tab: 0 for videos, 1 for PDF courseware. A main-thread ChaptersCacheEvent
 * delivers the data. The fragment filters the list, merges download state into it and builds the
 * CourseCacheAdapter once; later events only swap the list. Video state comes from the download
 * manager's in-memory task map, and courseware state comes from the text-download database tables.
 * Row clicks go through a storage-location check and then either CourseCacheHelper, whose hooks
 * call back into this fragment, or the PDF download starters. DownloadEvent, the manager callback
 * and onResume repeat the same merges, which keeps the rows and any open courseware dialog
 * current.
 */
package com.evdanix.ai_class.ui.addofflinecache.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.module.cache.adapter.CourseCacheAdapter
import com.evdanix.ai_class.module.cache.helper.CourseCacheHelper
import com.evdanix.ai_class.module.record.report.StudyRecordReporter
import com.evdanix.ai_class.dialog.CoursePastDownPdfDialog
import com.evdanix.ai_class.dialog.OneBtTitleDialog
import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.ai_class.entity.CoursewareDownloadEntity
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.event.CachePathEvent
import com.evdanix.ai_class.event.ChaptersCacheEvent
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.CourseWareRecordHelper
import com.evdanix.ai_class.ui.addofflinecache.dialog.StorageLocationDialog
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback
import com.evdanix.ai_class.ui.aiclass.other.DownloadTaskStarter
import com.evdanix.ai_class.ui.aiclass.view.CourseDownloadStarter
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager
import com.evdanix.duiadown.DownCallback
import com.evdanix.duiadown.DuiaDownData
import com.evdanix.duiadown.DuiaDownManager
import com.evdanix.duiadown.SPManager
import com.evdanix.frame.AccountManager
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.textdown.DownTaskEntity
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.textdown.dao.TextDownTaskInfoDao
import com.evdanix.textdown.download.courseware.DownloadEvent
import com.evdanix.textdown.download.courseware.TextDownTaskInfo
import com.evdanix.textdown.manager.CoursewareFileManager
import com.evdanix.textdown.manager.TextDownManager
import com.evdanix.tongji.event.DownTongjiHelper
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.base.DFragment
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.LoginStateHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.tool_core.utils.StorageUtils
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.google.gson.Gson
import downsdk.core.downtool.common.DownConfig
import downloader.core.base.state.DownStateTips
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPdfCacheFragment : DFragment() {
    private var recyclerView: RecyclerView? = null
    private var progressLayout: ProgressFrameLayout? = null
    /**
     * Read from the "downType" argument. 1 makes every handler read the adapter's courseList of
     * CourseBean; any other value makes them read its msList of TeacherDialogueBean.
     */
    private var downType = 1
    /**
     * Teacher-dialogue items from the last ChaptersCacheEvent. On the courseware tab the adapter
     * holds a filtered list of the same bean objects instead of this list itself.
     */
    private var msList: ArrayList<TeacherDialogueBean>? = null
    private var courseData: LearnParamBean? = null
    /**
     * Chapters from the last ChaptersCacheEvent. The course lists are rebuilt from them on every
     * event.
     */
    private var chapters: ArrayList<ChapterBean>? = null
    /**
     * Built on the first non-empty chapter event and reused afterwards. It is null until then, so
     * the event, callback and resume handlers return early or skip while it is missing.
     */
    var adapter: CourseCacheAdapter? = null
        private set
    /**
     * Shared by all four row click handlers. A click is ignored if it comes less than 700 ms after
     * the previously accepted click on any row.
     */
    private var lastClickTime: Long = 0
    /**
     * Built in initDataBeforeView with callbacks into this fragment. It loads the extra course
     * info and replay URLs that video downloads need.
     */
    var cacheHelper: CourseCacheHelper? = null
        private set
    /**
     * Read from the "index" argument. 0 is the video tab and 1 the courseware tab; only tab 1
     * handles DownloadEvent and skips the video manager callback.
     */
    private var tabIndex = 0

    //加载条
    private var progressDialog: ProgressDialog? = null
    /**
     * Created lazily on the first click of a course that has big-class data, then reused. Updates
     * reach it only while isAdded is true.
     */
    var coursewareDialog: CoursePastDownPdfDialog? = null
        private set

    override fun getCreateViewLayoutId() = R.layout.ai_fragment_video_pdf_cache

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        recyclerView = FBIF(R.id.rlv_video_pdf_cache)
        progressLayout = FBIF(R.id.pfl_video_pdf_state)
    }

    /**
     * The courseware tab returns here because its state comes from DownloadEvent and the database,
     * not from the video download manager.
     */
    override fun initDataAfterView() {
        if (tabIndex == 1)
            return
        // The callback key joins downType and tabIndex, for example "1--0" or "2--0", so each
        // video tab registers its own callback.
        DuiaDownManager.getInstance().addCallback("$downType--$tabIndex", object : DownCallback {
            override fun callback() {
                // The manager may call back before the first chapter event has built the adapter;
                // in that case there is nothing to refresh.
                if (adapter == null)
                    return
                refreshAdapterIfChanged()
            }
        })
    }

    override fun initDataBeforeView() {
        arguments?.apply {
            downType = getInt("downType")
            tabIndex = getInt("index")
        }
        // Wires the helper's hooks back into this fragment. The first two show and hide the
        // loading dialog. The third receives loaded extra info and starts the video download. The
        // fourth adds the task with a replay URL the helper resolved.
        cacheHelper = CourseCacheHelper(
            { showShareLoading() },
            { hideShareLoading() },
            { course, extraInfo -> startVideoDownload(course, extraInfo) },
            { course, extraInfo, downUrl -> addCourseDownloadTask(course, extraInfo, downUrl) }
        )
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        recyclerView?.run {
            layoutManager = SafeLinearLayoutManager(activity)
            // With no item animator, the frequent whole-list notifies from progress updates redraw
            // rows without change animations.
            itemAnimator = null
        }
    }

    override fun initListener() {
    }

    /**
     * Delivered on the main thread. It stores the event's data, then fills one of four list modes
     * chosen by downType and tabIndex and passes 1 to 4 as the adapter mode. On an empty result it
     * shows the empty image and returns, leaving any earlier adapter as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChaptersCacheEvent(event: ChaptersCacheEvent) {
        chapters = event.chapters
        courseData = event.courseData
        msList = event.msData
        if (downType == 1) {
            when (tabIndex) {
                0 -> {
                    if (!StringUtils2.isNotEmpty(chapters)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null)
                        return
                    }
                    // Keeps only bought courses that can be played now and are not marked off by
                    // their video record; see collectVideoCourses.
                    val courses = collectVideoCourses(chapters!!)
                    if (!StringUtils2.isNotEmpty(courses)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null)
                        return
                    }
                    // Merges live task states from the download manager into the new list before
                    // it is shown, so rows show their current state at once.
                    updateCourseDownStates(courses)
                    // A later event keeps the same adapter and only swaps its list. The click
                    // lambdas read courseList from the adapter at click time, so they always index
                    // the list currently shown.
                    val newestAdapter = adapter
                    if (newestAdapter == null) {
                        adapter = CourseCacheAdapter(activity, courses, null, 1) {
                            adapter?.run {
                                val stamp = TimeHelper.currentTimeMillis()
                                // Debounce: with clicks at 1000 ms and 1500 ms, only the first is
                                // accepted, because the gap of 500 ms is not above 700.
                                if ((stamp - lastClickTime) > 700) {
                                    lastClickTime = stamp
                                    val course = courseList!![it]
                                    val learnData = courseData!!
                                    // A downloadInterval of 99999 on the learn data blocks every
                                    // course of this class. It is checked before any per-course
                                    // rule.
                                    if (learnData.downloadInterval == 99999){
                                        ToastHelper.show("本节课程暂不支持下载")
                                        return@run
                                    }
                                    // Course types 97 and 96 are refused, and down_state 400 or 12
                                    // counts as finished. Only the remaining courses reach the
                                    // storage and network checks in startCourseDownload.
                                    if (course.type == 97 || course.type == 96) {
                                        ToastHelper.show("本节课程暂不支持下载")
                                    } else if (course.down_state == 400 || course.down_state == 12) {
                                        ToastHelper.show("课程已下载完成！")
                                    } else {
                                        startCourseDownload(course)
                                    }
                                }
                            }
                        }
                        recyclerView?.adapter = adapter
                    } else {
                        newestAdapter.courseList = courses
                        adapter?.notifyDataSetChanged()
                    }
                }
                1 -> {
                    if (!StringUtils2.isNotEmpty(chapters)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                        return
                    }
                    // Keeps bought, available courses that have either a single PDF or big-class
                    // courseware; see collectPdfCourses.
                    val data = collectPdfCourses(chapters!!)
                    if (!StringUtils2.isNotEmpty(data)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                        return
                    }
                    // Called only for its side effect: it fills the PDF and big-class item states
                    // from the courseware tables. Its returned list is not needed here.
                    filterCoursesWithDownloads(data, courseData!!)
                    val newestAdapter = adapter
                    if (newestAdapter == null) {
                        adapter = CourseCacheAdapter(activity, data, null, 2) {
                            adapter?.run {
                                val stamp = TimeHelper.currentTimeMillis()
                                if (stamp - lastClickTime > 700) {
                                    lastClickTime = stamp
                                    val bean = courseList!![it]
                                    // Opens the big-class dialog, opens a finished file, restarts
                                    // a changed file or starts a first download, depending on the
                                    // course's saved state.
                                    handlePdfDownload(bean)
                                }
                            }
                        }
                        recyclerView?.adapter = adapter
                    } else {
                        newestAdapter.courseList = data
                        adapter?.notifyDataSetChanged()
                    }
                }
                else -> {
                }
            }
        } else {
            when (tabIndex) {
                0 -> {
                    if (!StringUtils2.isNotEmpty(msList)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null)
                        return
                    }
                    // Copies the states of type-40 tasks for this class from the download manager
                    // onto the items before they are shown.
                    refreshMsDownStates(msList)
                    val newestAdapter = adapter
                    if (newestAdapter == null) {
                        adapter = CourseCacheAdapter(activity, null, msList, 3) {
                            adapter?.run {
                                val stamp = TimeHelper.currentTimeMillis()
                                if (stamp - lastClickTime > 700) {
                                    lastClickTime = stamp
                                    val bean = msList!![it]
                                    // State 400 or 12 counts as finished here as well, using the
                                    // same check as the course video tab.
                                    if (bean.downState == 400 || bean.downState == 12) {
                                        ToastHelper.show("课程已下载完成！")
                                        return@run
                                    }
                                    // Until a storage location has been saved under
                                    // DOWN_CHECK_PATH, and only while an SD card path exists, the
                                    // user first chooses a location. The task is then added from
                                    // the dialog's callback instead of directly.
                                    if (!SPManager.getInstance()
                                            .getBooleanData(this@VideoPdfCacheFragment.activity, "DOWN_CHECK_PATH", false)
                                        && StorageUtils.sdcardStoragePath != null
                                    ) {
                                        showCachePathDialog(object : BaseView {
                                            override fun onClick(view: View?) {
                                                // For type 2 items the new location is only
                                                // announced as taking effect on the next start.
                                                // Other types switch the manager's download
                                                // directory before the task is added.
                                                if (bean.type == 2) {
                                                    ToastHelper.show("已更改，将在下次启动软件时生效")
                                                } else {
                                                    DuiaDownManager
                                                        .getInstance()
                                                        .changeDownDir()
                                                }
                                                addMsDownloadTask(bean)
                                            }
                                        })
                                        return@run
                                    }
                                    addMsDownloadTask(bean)
                                }
                            }
                        }
                        recyclerView?.adapter = adapter
                    } else {
                        newestAdapter.msList = msList
                        adapter?.notifyDataSetChanged()
                    }
                }
                1 -> {
                    if (!StringUtils2.isNotEmpty(msList)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                        return
                    }
                    // Only items whose pptUrl ends with ".pdf" appear on this tab; see
                    // filterPptPdfs.
                    val pdfList = filterPptPdfs(msList!!)
                    if (!StringUtils2.isNotEmpty(pdfList)) {
                        progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                        return
                    }
                    // Fills pdf_down_url, pdf_file_path and statePdf from the type-6 courseware
                    // records of this class.
                    restorePptDownloadState(pdfList, courseData!!)
                    val newestAdapter = adapter
                    if (newestAdapter == null) {
                        adapter = CourseCacheAdapter(activity, null, pdfList, 4) {
                            adapter?.run {
                                val stamp = TimeHelper.currentTimeMillis()
                                if (stamp - lastClickTime > 700) {
                                    lastClickTime = stamp
                                    val bean = msList!![it]
                                    // Starts, restarts or opens the teacher-dialogue PDF,
                                    // depending on the saved URL and statePdf.
                                    handleMsPdfDownload(bean)
                                }
                            }
                        }
                        recyclerView?.adapter = adapter
                    } else {
                        newestAdapter.msList = pdfList
                        adapter?.notifyDataSetChanged()
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the helper's resources when the fragment detaches from its activity.
        cacheHelper?.release()
    }

    /**
     * Has no thread mode, so EventBus delivers it on the posting thread. Event types 1, 2, 3 and 6
     * post their notify to the RecyclerView, while 0, 4 and 5 notify directly.
     */
    @Subscribe
    fun onEvent(info: DownloadEvent) {
        val learnData = courseData
        // Downloads are tagged with the audit class id when it is positive and with the class id
        // otherwise, the same rule handlePdfDownload uses. The value is -1 while no course data
        // has arrived yet.
        val classIdCondition = if (learnData != null) {
            if (learnData.auditClassId > 0) learnData.auditClassId else learnData.classId
        } else {
            -1
        }
        // Only the courseware tab tracks courseware download events; the video tab returns after
        // computing the class id.
        if (tabIndex != 1)
            return
        when (info.eventType) {
            // Event 0 carries one finished task. It is applied only when the task's class id
            // equals the tagged class id computed above.
            0 -> {
                val taskInfo = info.currentFinishInfo
                if (taskInfo != null) {
                    if (taskInfo.classId != classIdCondition.toLong()) {
                        return
                    }
                    val activeAdapter = adapter ?: return
                    if (downType == 1) {
                        var hasUpdate = false
                        for (course in activeAdapter.courseList!!) {
                            // While the open dialog shows this course, the big-class item whose id
                            // equals the finished task's courseId is set to 5 and the dialog is
                            // redrawn.
                            coursewareDialog?.takeIf {
                                it.isAdded && it.course.courseId == course.courseId
                            }?.run {
                                for (item in course.bigClassDataList) {
                                    if (item.id == info.currentFinishInfo.courseId) {
                                        item.downState = 5
                                        updateCourse(course)
                                        break
                                    }
                                }
                            }
                            // A plain course matches by its course id. The loop stops at the first
                            // match, and the adapter is notified only if something changed.
                            if (course.courseId.toLong() == info.currentFinishInfo.courseId) {
                                course.pdf_down_state = 5
                                hasUpdate = true
                                break
                            }
                        }
                        if (hasUpdate) {
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        var hasUpdate = false
                        for (msBean in activeAdapter.msList!!) {
                            // Teacher-dialogue rows match on the normalized pptUrl. Every matching
                            // row is set to 5, not only the first one.
                            if (info.currentFinishInfo.downUrl == StringUtils2.formatUrl(msBean.pptUrl)) {
                                msBean.statePdf = 5
                                hasUpdate = true
                            }
                        }
                        if (hasUpdate) {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            // These event types carry no usable task. Instead, all states are rebuilt from the
            // database tables for the tagged class.
            1, 2, 3, 6 -> {
                val latestAdapter = adapter ?: return
                if (downType == 1) {
                    // The returned list holds only courses with big-class data. It is used to find
                    // the course whose courseId matches the dialog's course, so the open dialog is
                    // redrawn too.
                    val data = filterCoursesWithDownloads(latestAdapter.courseList!!, courseData!!)
                    recyclerView?.post {
                        adapter!!.notifyDataSetChanged()
                        coursewareDialog?.takeIf { it.isAdded }?.apply {
                            val updatedCourse = data.find { it.courseId == course.courseId }
                            updatedCourse?.run {
                                coursewareDialog!!.updateCourse(this)
                            }
                        }
                    }
                } else {
                    // The teacher-dialogue list is refreshed in place from the type-6 records,
                    // then the notify is posted.
                    val newMsList = latestAdapter.msList!!
                    restorePptDownloadState(newMsList, courseData!!)
                    recyclerView?.post { adapter!!.notifyDataSetChanged() }
                }
            }
            // Types 4 and 5 carry a list of tasks. Only tasks with downType 6 are applied, by
            // comparing each task's URL with the item's normalized URL.
            4, 5 -> {
                val taskList = info.taskList
                if (!StringUtils2.isNotEmpty(taskList) || adapter == null) {
                    return
                }
                if (downType == 1) {
                    //dialog中更新
                    coursewareDialog?.takeIf { it.isAdded }?.run {
                        val currentCourse = course
                        var hasUpdate = false
                        for (task in taskList) {
                            if (task.downType == 6) {
                                for (bean in currentCourse.bigClassDataList) {
                                    if (task.downUrl == StringUtils2.formatUrl(bean.url)) {
                                        bean.downState = task.downState
                                        hasUpdate = true
                                    }
                                }
                            }
                        }
                        if (hasUpdate) {
                            coursewareDialog!!.updateCourse(currentCourse)
                        }
                    }
                    //列表中也要更新
                    var hasUpdate = false
                    taskList.forEach { task ->
                        if (task.downType == 6) {
                            adapter!!.courseList!!.forEach {
                                if (task.downUrl == StringUtils2.formatUrl(it.pdfUrl)) {
                                    it.pdf_down_state = task.downState
                                    hasUpdate = true
                                }
                            }
                        }
                    }
                    if (hasUpdate) {
                        adapter!!.notifyDataSetChanged()
                    }
                    // This return means the teacher-dialogue update below runs only when downType
                    // is not 1.
                    return
                }
                var hasUpdate = false
                taskList.forEach { task ->
                    if (task.downType == 6) {
                        adapter!!.msList!!.forEach {
                            if (task.downUrl == StringUtils2.formatUrl(it.pptUrl)) {
                                it.statePdf = task.downState
                                hasUpdate = true
                            }
                        }
                    }
                }
                if (hasUpdate)
                    adapter!!.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        // Repeats the event handlers' merges when the fragment resumes. Nothing happens until the
        // first chapter event has built the adapter.
        super.onResume()
        adapter?.run {
            // The courseware tab rebuilds its state from the database; the video tab asks the
            // download manager through refreshAdapterIfChanged.
            if (tabIndex == 1) {
                if (downType == 1) {
                    courseList?.apply {
                        val data = filterCoursesWithDownloads(this, courseData!!)
                        recyclerView?.post {
                            adapter!!.notifyDataSetChanged()
                            coursewareDialog?.takeIf { it.isAdded }?.apply {
                                val updatedCourse = data.find { it.courseId == course.courseId }
                                updatedCourse?.run {
                                    coursewareDialog!!.updateCourse(this)
                                }
                            }
                        }
                    }
                } else {
                    // Reads the adapter's msList, which on this tab is the PDF-filtered list, and
                    // refreshes it in place.
                    msList?.apply {
                        val data = this
                        restorePptDownloadState(data, courseData!!)
                        recyclerView?.post { adapter!!.notifyDataSetChanged() }
                    }
                }
            } else {
                refreshAdapterIfChanged()
            }
        }
    }

    override fun onClick(view: View?) {

    }

    /**
     * The dialog is created on first use and reused. Each call shows it again through the child
     * fragment manager, and it can be cancelled by touching outside.
     */
    fun showShareLoading() {
        progressDialog ?: let {
            progressDialog = ProgressDialog().apply {
                setCancelOutside(true)
                setLoadingText("请稍后...")
            }
        }
        progressDialog?.show(childFragmentManager, null)
    }

    fun hideShareLoading() {
        progressDialog?.dismiss()
    }

    //视频下载
    private fun startVideoDownload(course: CourseBean, extraInfo: CourseExtraInfoBean?) {
        // Extra info is needed for every video download. Without it, the user only sees a failure
        // toast.
        if (extraInfo == null) {
            ToastHelper.show("添加下载失败")
            return
        }
        // For an INTERVIEW_CLASS class type (case-insensitive), type 2 is added directly. Other
        // types need a videoId and first ask the helper for a replay URL, which comes back through
        // the helper's fourth hook. All other class types are added directly with an empty URL.
        if ("INTERVIEW_CLASS".equals(extraInfo.classType, ignoreCase = true)) {
            if (extraInfo.type == 2) {
                addCourseDownloadTask(course, extraInfo, "")
            } else {
                if (!TextUtils.isEmpty(StringUtils2.toSafeString(extraInfo.videoId))) {
                    cacheHelper?.requestReplayUrl(course, extraInfo)
                } else {
                    ToastHelper.show("回放生成中")
                }
            }
        } else {
            addCourseDownloadTask(course, extraInfo, "")
        }
    }

    /**
     * 向下载列表添加内容
     */
    private fun addCourseDownloadTask(course: CourseBean, extraInfo: CourseExtraInfoBean, downUrl: String) = course.run {
        // Play type 5 and any non-positive course type are rejected with a toast before a task is
        // built.
        if (playType == 5) {
            ToastHelper.show("此类课程暂不支持下载")
            return@run
        }
        if (course.type <= 0) {
            ToastHelper.show("数据错误！")
            return@run
        }
        var downVideoId = ""
        var downLiveRoomId: String?
        var downLiveType = 10
        // The course type decides what identifies the download and its live type. 95 uses
        // courseVideoId with 30. 2 uses the extra info's videoId and room with 10. 1 needs a
        // replay and uses 20. Any other type uses the lecture id with 99. updateCourseDownStates
        // matches tasks by these same ids.
        when (type) {
            95 -> {
                downVideoId = courseVideoId
                downLiveRoomId = ""
                downLiveType = 30
            }
            2 -> {
                downVideoId = extraInfo.videoId
                downLiveRoomId = extraInfo.liveRoomId
                downLiveType = 10
            }
            1 -> {
                if (TextUtils.isEmpty(StringUtils2.toSafeString(extraInfo.videoId))) {
                    ToastHelper.show("回放生成中")
                    return@run
                }
                // An empty downUrl builds a .ccr address from the live room id and the video id. A
                // URL resolved by the helper's replay request is used as it is.
                downVideoId = if (TextUtils.isEmpty(downUrl))
                    "http://ccr.csslcloud.net/CC_ACCOUNT_ID/" + extraInfo.liveRoomId + "/" + extraInfo.videoId + ".ccr"
                else
                    downUrl
                downLiveRoomId = extraInfo.liveRoomId
                downLiveType = 20
            }
            else -> {
                downVideoId = "" + lectureId
                downLiveRoomId = ""
                downLiveType = 99
            }
        }
        //添加课程下载任务
        var interactionType = 1
        var interactionAopId: String? = null
        val learnParam = courseData!!
        // A nonzero audit class id marks a trial class: the interaction type becomes 2 and no
        // class info is looked up. Otherwise the class info is found by classId.
        val classInfo = if (learnParam.auditClassId != 0) {
            //试听班
            interactionType = 2
            null
        } else {
            //正式班
            AiClassFrameHelper.findClassById(learnParam.classId)
        }
        // classNo is appended to the class name when it has text; for example, "Math" and "03"
        // give "Math03".
        val className =
            if (StringUtils2.hasText(learnParam.classNo)) "${learnParam.className}${learnParam.classNo}"
            else learnParam.className

        val skuNameStr = AiClassFrameHelper.getInstance().getSkuNameById(learnParam.skuId.toLong())
        // The interaction id is set to classTypeId only for a class whose classChat equals 1;
        // otherwise it stays null.
        classInfo?.run {
            if (classChat == 1)
                interactionAopId = "${classTypeId}"
        }
        // The result picks the feedback below. 10 runs the network checks and the analytics event,
        // 20 only shows the added toast, and any other value shows nothing.
        val result = DuiaDownManager
            .getInstance()
            .addTask(
                downLiveType,
                courseId.toLong(),
                learnParam.skuId,
                skuNameStr,
                "$classId",
                className,
                learnParam.classImg,
                interactionType,
                extraInfo.videoId,
                downLiveRoomId,
                downVideoId, //地址
                chapterName,
                chapterOrder,
                courseName,
                classOrder,
                videoLength,
                "$playerType",
                if (downLiveType == 30) learnParam.classTypeCoverWebUrl else extraInfo.teacherName,
                interactionAopId,
                Gson().toJson(extraInfo),
                chapterId
            )
        when (result) {
            10 -> {
                // On mobile data, the task's file name is looked up from downVideoId so its status
                // can be changed by name.
                val isMobileNetwork = NetworkUtils.isMobileNetwork(AppContextHelper.getContext())
                if (isMobileNetwork) {
                    val downFileName = DuiaDownManager.getInstance().getFileName(downVideoId)
                    // Without a saved NET_ALLOW, the user is asked only while mobileDownChoice is
                    // 0 (not yet answered). Any other value just shows the wait-for-WiFi toast. With NET_ALLOW
                    // saved, the task is resumed at once through changeStatus(fileName, 100).
                    if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                        if (DownConfig.mobileDownChoice == 0) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                                .setPositiveButton("开启", DialogInterface.OnClickListener { _, _ ->
                                    DownConfig.mobileDownChoice = 1
                                    DownConfig.mobileNetSwitch = 1
                                    // Accepting sets both mobile-download flags, resumes this task
                                    // with status 100, saves NET_ALLOW and reloads the manager
                                    // config. Later additions then take the direct-resume branch
                                    // below.
                                    DuiaDownManager.getInstance().changeStatus(downFileName, 100)
                                    SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true)
                                    DuiaDownManager.getInstance().refreshConfig(activity)
                                }).create().show()
                        } else {
                            ToastHelper.show("已添加到离线缓存，将在WiFi网络下缓存")
                        }
                    } else {
                        DownConfig.mobileDownChoice = 1
                        DownConfig.mobileNetSwitch = 1
                        DuiaDownManager.getInstance().changeStatus(downFileName, 100)
                    }
                } else {
                    // Off mobile data, the toast only reports whether any network is connected;
                    // the task was added in either case.
                    if (NetworkUtils.isNetworkConnected()) {
                        ToastHelper.show("课程已添加到离线缓存")
                    } else
                        ToastHelper.show("网络连接失败，请检查网络设置！")
                }
                //埋点
                val userId = AccountManager.getUserId().toInt()
                // Analytics event for the new task, with the last argument 1 for a trial class and
                // 0 for a regular class. Both account ids are narrowed with toInt.
                val skuId = AccountManager.getSkuId().toInt()
                DownTongjiHelper.addDownEvent(userId, skuId, classId, courseId.toLong(), courseName,
                    if (learnParam.auditClassId != 0) 1 else 0)
            }
            20 -> {
                ToastHelper.show("课程已添加到离线缓存")
            }
        }

    }

    /**
     * Builds a task entity for a teacher-dialogue video and passes it to the manager's simple add.
     * Feedback for results 10 and 20 follows the same network rules as addCourseDownloadTask.
     */
    private fun addMsDownloadTask(bean: TeacherDialogueBean) {
        val entity = DownTaskEntity()
        entity.setSourceType("${bean.type}")
        // Both accepted types use download type 40, which refreshMsDownStates filters on. Type 1
        // needs a replay videoId and builds a .ccr address from ccRoomId. Type 2 downloads videoId
        // directly with genseeId as the room. Any other type is rejected before anything is added.
        if (bean.type == 1) {
            entity.setDownType(40)
            entity.setRoomId(bean.ccRoomId)
            if (TextUtils.isEmpty(StringUtils2.toSafeString(bean.videoId))) {
                ToastHelper.show("回放生成中")
                return
            }
            entity.setDownUrl("http://ccr.csslcloud.net/CC_ACCOUNT_ID/" + bean.ccRoomId + "/" + bean.videoId + ".ccr")
        } else if (bean.type == 2) {
            entity.setDownType(40)
            entity.setDownUrl(bean.videoId)
            entity.setRoomId(bean.genseeId)
        } else {
            ToastHelper.show("数据错误！")
            return
        }
        // The class name fills both the class name and the group name. The whole bean is stored as
        // JSON in the extra field.
        entity.setClassId("${bean.classId}")
        entity.setClassName(bean.className)
        entity.setGroupName(bean.className)
        entity.setCourseName(bean.name)
        entity.setCourseId(bean.id.toLong())
        entity.setExtraJson(Gson().toJson(bean))
        entity.setOrderNum(bean.orderNum)
        val add = DuiaDownManager.getInstance().addTaskSimple(entity)
        when (add) {
            10 -> {
                if (NetworkUtils.isMobileNetwork(AppContextHelper.getContext())) {
                    // The file name comes from the entity's download URL, the value set in the
                    // branch above.
                    val downFileName = DuiaDownManager.getInstance().getFileName(entity.downUrl)
                    if (SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false) == false) {
                        if (DownConfig.mobileDownChoice == 0) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                                .setPositiveButton("开启", DialogInterface.OnClickListener { _, _ ->
                                    DownConfig.mobileDownChoice = 1
                                    DownConfig.mobileNetSwitch = 1
                                    DuiaDownManager.getInstance()
                                        .changeStatus(downFileName, 100)
                                    SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true)
                                    DuiaDownManager.getInstance().refreshConfig(activity)
                                }).create().show()
                        } else {
                            ToastHelper.show("已添加到离线缓存，将在WiFi网络下缓存")
                        }
                    } else {
                        DownConfig.mobileDownChoice = 1
                        DownConfig.mobileNetSwitch = 1
                        DuiaDownManager.getInstance().changeStatus(downFileName, 100)
                    }
                } else if (NetworkUtils.isNetworkConnected()) {
                    ToastHelper.show("课程已添加到离线缓存")
                } else {
                    ToastHelper.show("网络连接失败，请检查网络设置！")
                }
            }
            20 -> ToastHelper.show("课程已添加到离线缓存")
        }
    }

    //筛选课件
    private fun collectPdfCourses(data: ArrayList<ChapterBean>): ArrayList<CourseBean> {
        // Keeps courses that are bought, not blocked by play type 1 with a courseStatus other than
        // 3, and that have a PDF or big-class data set to true. Chapters with empty course lists
        // are skipped, and empty input gives an empty list.
        val result = ArrayList<CourseBean>()
        if (StringUtils2.isNotEmpty(data)) {
            for (chapter in data) {
                if(!StringUtils2.isNotEmpty(chapter.courseList))continue
                for (course in chapter.courseList) {
                    if (!course.courseIsBuy)
                        continue
                    // A play type 1 course is kept only when courseStatus is 3; for example,
                    // status 2 drops it.
                    if (course.playType == 1 && course.courseStatus != 3)
                        continue
                    if (course.hasPdf || (course.hasBigClassData != null
                                && course.hasBigClassData == true)
                    ) {
                        result.add(course)
                    }
                }
            }
        }
        return result
    }

    //筛选视频
    private fun collectVideoCourses(data: ArrayList<ChapterBean>): ArrayList<CourseBean> {
        // Uses the same bought and status rules as collectPdfCourses. In addition, it drops any
        // course whose video record parsed from extra has status 0.
        val resultCourses = ArrayList<CourseBean>()
        if (StringUtils2.isNotEmpty(data)) {
            for (chapterBean in data) {
                if(!StringUtils2.isNotEmpty(chapterBean.courseList)) continue
                for (courseItemBean in chapterBean.courseList) {
                    //只有己购买的才可以缓存
                    if (!courseItemBean.courseIsBuy)
                        continue
                    if (courseItemBean.playType == 1 && courseItemBean.courseStatus != 3)
                        continue
                    var flag = true
                    // getVideoBean is called twice: once to test for null and once to read the
                    // status.
                    if (AiClassHelper.getVideoBean(courseItemBean.extra) != null) {
                        val recordBean = AiClassHelper
                            .getVideoBean(courseItemBean.extra)
                        //做了标记，不选定
                        if (recordBean.status == 0)
                            flag = false
                    }
                    if (flag)
                        resultCourses.add(courseItemBean)
                }
            }
        }
        return resultCourses
    }

    private fun startCourseDownload(course: CourseBean) {
        // When the storage dialog is shown, the network check is skipped on that route. The check
        // applies only once a location is saved or when no SD card exists.
        if (!SPManager.getInstance()
                .getBooleanData(activity, "DOWN_CHECK_PATH", false)
            && StorageUtils.sdcardStoragePath != null
        ) {
            showCachePathDialog(object : BaseView {
                override fun onClick(view: View?) {
                    // Only non-type-2 courses switch the download directory at once; type 2 only
                    // gets the next-start notice.
                    if (course.type != 2) {
                        DuiaDownManager
                            .getInstance()
                            .changeDownDir()
                    } else {
                        ToastHelper.show("已更改，将在下次启动软件时生效")
                    }
                    cacheHelper?.run {
                        // requestExtraInfo loads the course's extra info. The result comes back
                        // through the helper's third hook into startVideoDownload.
                        requestExtraInfo(course, courseData!!.classStudentId, courseData!!.classTypeId)
                    }
                }
            })
        } else {
            if (NetworkUtils.isNetworkConnected()) {
                cacheHelper?.run {
                    requestExtraInfo(course, courseData!!.classStudentId, courseData!!.classTypeId)
                }
            } else {
                ToastHelper.show("网络连接失败，请检查网络设置！")
            }
        }
    }

    private fun showCachePathDialog(onSelected: BaseView?) {
        // Fills the storage dialog with size info for each path. A missing SD card path disables
        // that choice.
        val storageDialog = StorageLocationDialog.getInstance(true, false, 17)
        val phoneStoragePath = StorageUtils.phoneStoragePath
        if (phoneStoragePath != null) {
            val formatPath = StorageUtils.getSizeInfo(phoneStoragePath)
            storageDialog.setPhoneStorageInfo("($formatPath)")
        } else {
            // When the phone path is missing, paths are initialized instead, and the phone row is
            // shown without size info.
            StorageUtils.initPaths(activity)
        }
        val sdCardPath = StorageUtils.sdcardStoragePath
        if (sdCardPath != null) {
            val path = StorageUtils.getSizeInfo(sdCardPath)
            storageDialog.setSdcardStorageInfo("($path)")
        } else {
            storageDialog.setSdcardEnable(false)
        }
        // Either choice saves the storage type and posts the new path label through
        // CachePathEvent. It also sets DOWN_CHECK_PATH, so the click handlers stop showing this
        // dialog. Then it runs the caller's action and dismisses.
        storageDialog.setOnSelectListener(object : StorageLocationDialog.OnSelectListener {
            override fun onPhoneSelected() {
                LoginStateHelper.setDownStorage("PHONE_STORAGE")
                val formatPath = StorageUtils
                    .getSizeInfo(StorageUtils.phoneStoragePath)
                EventBusHelper.post(CachePathEvent("手机存储：$formatPath"))
                SPManager.getInstance()
                    .putBooleanData(activity, "DOWN_CHECK_PATH", true)
                onSelected?.onClick(null)
                storageDialog.dismiss()
            }

            override fun onSdcardSelected() {
                LoginStateHelper.setDownStorage("SDCARD_STORAGE")
                val formatPath = StorageUtils
                    .getSizeInfo(StorageUtils.sdcardStoragePath)
                EventBusHelper.post(CachePathEvent("SD卡存储：$formatPath"))
                SPManager.getInstance()
                    .putBooleanData(activity, "DOWN_CHECK_PATH", true)
                onSelected?.onClick(null)
                storageDialog.dismiss()
            }
        })
        storageDialog.show(childFragmentManager, null)
    }

    /**
     * 筛选PDF格式的PPT文档
     */
    private fun filterPptPdfs(messages: ArrayList<TeacherDialogueBean>): ArrayList<TeacherDialogueBean> {
        // Keeps items whose pptUrl has text and ends with ".pdf" (case-sensitive). The result is a
        // new list of the same bean objects, so later state updates also change msList's items.
        return messages.filterTo(ArrayList()) { StringUtils2.hasText(it.pptUrl) && it.pptUrl.endsWith(".pdf") }
    }

    /**
     * 根据数据库中的下载记录恢复PPT课件的下载状态
     */
    private fun restorePptDownloadState(msData: ArrayList<TeacherDialogueBean>, learnParam: LearnParamBean) {
        // Empty input returns before any database query.
        if (!StringUtils2.isNotEmpty(msData)) {
            return
        }
        // Loads all courseware records and task rows of this class with download type 6 in two
        // queries. Matching per item then happens in memory.
        val textDownBeans = TextDownManager.getInstance().daoSession.textDownBeanDao.queryBuilder()
            .where(
                TextDownBeanDao.Properties.ClassId.eq(learnParam.classId),
                TextDownBeanDao.Properties.DownType.eq(6)
            )
            .build().list()
        val textDownTaskInfos = TextDownManager.getInstance().daoSession.textDownTaskInfoDao.queryBuilder()
            .where(
                TextDownTaskInfoDao.Properties.ClassId.eq(learnParam.classId),
                TextDownTaskInfoDao.Properties.DownType.eq(6)
            )
            .build().list()
        for (bean in msData) {
            // A record must match both the course id and the class id; the first match wins.
            val downBean = textDownBeans.firstOrNull { it.courseId.toInt() == bean.id && it.classId == bean.classId }
            if (downBean != null) {
                Log.e("LG","下载时记录的url" + downBean.downUrl)
                bean.pdf_file_path = downBean.filePath
                bean.pdf_down_url = downBean.downUrl
                // A finished record gives state 5. An unfinished one takes the task row's state,
                // or 1 when no row exists. With no record the item becomes -1 with empty path and
                // URL, which handleMsPdfDownload treats as never downloaded.
                if (downBean.finishState != 1){
                    val taskInfo=textDownTaskInfos.find{it.courseId.toInt()==bean.id&&it.classId==bean.classId.toLong()}
                    bean.statePdf = taskInfo?.downState ?: 1
                }else
                    bean.statePdf = 5
            } else {
                bean.pdf_file_path = ""
                bean.pdf_down_url = ""
                bean.statePdf = -1
            }
        }
    }

    /**
     * 老师答疑课件点击
     */
    private fun handleMsPdfDownload(bean: TeacherDialogueBean) {
        // With no saved download URL, the PDF download starts. On success the item is set to state
        // 1 and stores the returned URL and file path.
        if (!StringUtils2.hasText(bean.pdf_down_url)) {
            CourseDownloadStarter.startPptDownload(
                activity, null, bean.classId, bean.id, bean.orderNum,
                bean.className, bean.name, bean.pptUrl,
                object : DownloadCallback {
                    override fun onSuccess(info: TextDownTaskInfo) {
                        bean.statePdf = 1
                        bean.pdf_down_url = info.downUrl
                        bean.pdf_file_path = info.filePath
                        adapter!!.notifyDataSetChanged()
                    }
                })
        } else {
            Log.e("LG", "点击的" + bean.pdf_down_url + "---真正的" + StringUtils2.formatUrl(bean.pptUrl))
            // A saved URL that differs from the normalized current pptUrl means the file has
            // changed. The old record is deleted, the item is reset to -1, and the download starts
            // again only after the user confirms the notice.
            if (bean.pdf_down_url != StringUtils2.formatUrl(bean.pptUrl)) {
                CourseWareRecordHelper.delRecord(
                    bean.pdf_file_path,
                    bean.classId,
                    bean.id, bean.name, bean.name
                )
                bean.pdf_down_url = ""
                bean.pdf_file_path = ""
                bean.statePdf = -1
                adapter!!.notifyDataSetChanged()
                OneBtTitleDialog.getInstance(false, false, 17).setActionTv("知道了")
                    .setTitleTv("老师更新了课件内容，需要重新缓存")
                    .setOnClickListener(object : BaseView {
                        override fun onClick(view: View?) {
                            CourseDownloadStarter.startPptDownload(
                                activity, null, bean.classId, bean.id, bean.orderNum,
                                bean.className, bean.name, bean.pptUrl,
                                object : DownloadCallback {
                                    override fun onSuccess(info: TextDownTaskInfo) {
                                        bean.statePdf = 1
                                        bean.pdf_down_url = info.downUrl
                                        bean.pdf_file_path = info.filePath
                                        adapter!!.notifyDataSetChanged()
                                    }
                                })
                        }
                    }).show(childFragmentManager, null)
            } else if (bean.statePdf == 5) {
                // State 5 opens the downloaded file with the intent created for 61569, passing the
                // item name and file path.
                val intent = IntentHelper.createIntent(61569, null)
                intent.putExtra("fileName", bean.name)
                intent.putExtra("filePath", bean.pdf_file_path)
                startActivity(intent)
            } else {
                // Any other saved state shows the matching tip text for that state.
                ToastHelper.show(DownStateTips.getStateTips(bean.statePdf))
            }
        }
    }

    /**
     * 课件下载点击
     */
    private fun handlePdfDownload(course: CourseBean) {
        // Downloads are tagged with the audit class id when it is positive and with the class id
        // otherwise. filterCoursesWithDownloads queries by the same id.
        val learnData = courseData
        val classIdCondition = if (learnData != null) {
            if (learnData.auditClassId > 0) learnData.auditClassId else learnData.classId
        } else {
            -1
        }
        // Courses with big-class data open the shared courseware dialog, where each item downloads
        // on its own. Other courses follow the same saved-URL checks as the teacher-dialogue PDFs.
        if (course.hasBigClassData) {
            if (coursewareDialog == null) {
                coursewareDialog = CoursePastDownPdfDialog.getInstance()
            }
            coursewareDialog!!.setup(course, object : CoursePastDownPdfDialog.DownloadClickListener {
                override fun onDownloadClick(bean: CourseBean, entity: CoursewareDownloadEntity) {
                    DownloadTaskStarter.startCoursewareDownload(
                        activity,
                        entity.id, entity.filename, entity.url,
                        course.chapterName, course.chapterId, null,
                        courseData!!.className, courseData!!.classNo, courseData!!.classImg,
                        courseData!!.classTypeId, classIdCondition, null,
                        CoursewareFileManager.getDownloadPath(),
                        object : DownloadCallback {
                            // On success, the big-class item with the same URL gets the new file,
                            // URL and state 1, but only while the dialog is still added.
                            override fun onSuccess(info: TextDownTaskInfo) {
                                coursewareDialog?.takeIf {
                                    it.isAdded
                                }?.let {
                                    for (bean1 in course.bigClassDataList) {
                                        if (bean1.url == entity.url) {
                                            bean1.downFile =
                                                    info.filePath
                                            bean1.downUrl =
                                                    info.downUrl
                                            bean1.downState = 1
                                            break
                                        }
                                    }
                                    coursewareDialog!!.updateCourse(course)
                                }
                            }
                        })
                }
            }).show(childFragmentManager, "")
        } else if (StringUtils2.hasText(course.pdf_down_url)) {
            // A saved URL that differs from the normalized pdfUrl means the teacher changed the
            // file. The record is deleted, the row is reset to -1, and the download restarts on
            // confirmation.
            if (course.pdf_down_url != StringUtils2.formatUrl(course.pdfUrl)) {
                CourseWareRecordHelper.delRecord(
                    course.pdf_file_path,
                    course.classId,
                     course.courseId, course.chapterName,course.courseName
                )
                course.pdf_down_url = ""
                course.pdf_file_path = ""
                course.pdf_down_state = -1
                adapter!!.notifyDataSetChanged()
                OneBtTitleDialog.getInstance(false, false, 17).setActionTv("知道了")
                    .setTitleTv("老师更新了课件内容，需要重新缓存")
                    .setOnClickListener(object : BaseView {
                        override fun onClick(view: View?) {
                            DownloadTaskStarter.startCoursePdfDownload(
                                activity,
                                course,
                                course.chapterName,
                                course.chapterId,
                                null,
                                courseData!!.className, courseData!!.classNo, courseData!!.classImg,
                                courseData!!.classTypeId, classIdCondition, null,
                                CoursewareFileManager.getDownloadPath(),
                                object : DownloadCallback {
                                    override fun onSuccess(info: TextDownTaskInfo) {
                                        course.pdf_down_state = 1
                                        course.pdf_down_url = info.downUrl
                                        course.pdf_file_path = info.filePath
                                        adapter!!.notifyDataSetChanged()
                                    }
                                })
                        }
                    }).show(childFragmentManager, null)
            } else if (course.pdf_down_state == 5) {
                // Opens the downloaded PDF with the same viewer intent as the teacher-dialogue
                // path, plus source 2 and downType 0.
                val activity = IntentHelper.createIntent(61569, null)
                activity.putExtra("fileName", course.courseName)
                activity.putExtra("source", 2)
                activity.putExtra("filePath", course.pdf_file_path)
                activity.putExtra("downType", 0)
                this.activity!!.startActivity(activity)
            } else {
                // States other than 5 with a matching URL only show the tip for that state.
                ToastHelper.show(DownStateTips.getStateTips(course.pdf_down_state))
            }
        } else {
            // A first download of a plain course PDF also reports a courseware study record.
            DownloadTaskStarter.startCoursePdfDownload(activity, course, course.chapterName, course.chapterId,
                null, courseData!!.className,
                courseData!!.classNo, courseData!!.classImg, courseData!!.classTypeId,
                classIdCondition, null, CoursewareFileManager.getDownloadPath(),
                object : DownloadCallback {
                    override fun onSuccess(info: TextDownTaskInfo) {
                        course.pdf_down_state = 1
                        course.pdf_down_url = info.downUrl
                        course.pdf_file_path = info.filePath
                        adapter!!.notifyDataSetChanged()
                    }
                }
            )
            // The last argument is 2 when baseClassScheduleCourseId is 0 and 1 otherwise.
            StudyRecordReporter.reportCoursewareRecord(courseData!!.baseScheduleUuid,
                course.courseUUID, courseData!!.classScheduleId
                ,if (course.baseClassScheduleCourseId==0) 2 else 1)
        }
    }

    /**
     * 根据数据库中的下载记录恢复课件下载状态，返回带大班资料的课程
     */
    private fun filterCoursesWithDownloads(data: ArrayList<CourseBean>, learnParam: LearnParamBean):ArrayList<CourseBean>{
        // Uses the audit class id when it is positive, matching the tag set in handlePdfDownload.
        // Both queries fetch download type 0.
        val audit=learnParam.auditClassId>0
        val classId=if (audit) learnParam.auditClassId else learnParam.classId
        val dbTextBeans: List<TextDownBean> = TextDownManager.getInstance().daoSession.textDownBeanDao
            .queryBuilder()
            .where(
                TextDownBeanDao.Properties.ClassId.eq(classId),
                TextDownBeanDao.Properties.DownType.eq(0)
            ).build().list()
        //课件只包含该班级课件下载数据
        val dbTaskInfos: List<TextDownTaskInfo> = TextDownManager.getInstance().daoSession.textDownTaskInfoDao
            .queryBuilder()
            .where(
                TextDownTaskInfoDao.Properties.ClassId.eq(classId),
                TextDownTaskInfoDao.Properties.DownType.eq(0)
            ).build().list()
        var resultData= ArrayList<CourseBean>()
        for (bean in data) {
            // Big-class courses update each item whose id equals a record's courseId and are added
            // to the result. Other courses set their own PDF fields in place and are left out of
            // the result.
            if (bean.hasBigClassData&&StringUtils2.isNotEmpty(bean.bigClassDataList)) {
                // Nested loops compare every record with every item, so the cost grows with
                // records times items.
                for (downBean in dbTextBeans) {
                    for (dataBean in bean.bigClassDataList) {
                        if (downBean.courseId == dataBean.id) {
                            dataBean.downUrl = downBean.downUrl
                            dataBean.downFile = downBean.filePath
                            // A finished record sets the item state to 5, an unfinished one
                            // takes the task state or 1.
                            if (downBean.finishState == 1) {
                                dataBean.downState = 5
                            } else {
                                // An unfinished item's state is found by the normalized item URL,
                                // while plain courses below match task rows by course id.
                                val infoBean =
                                    dbTaskInfos.find { it.downUrl == StringUtils2.formatUrl(dataBean.url) }
                                dataBean.downState = infoBean?.downState ?: 1
                            }
                        }
                    }
                }
                resultData.add(bean)
            } else {
                // The first record with the course id wins. With no record, the course is reset to
                // -1 with empty URL and path.
                val downBean=dbTextBeans.find{it.courseId==bean.courseId.toLong()}
                if (downBean!=null) {
                    bean.pdf_down_url = downBean.downUrl
                    bean.pdf_file_path = downBean.filePath
                    if (downBean.finishState != 1) {
                        val infoBean=dbTaskInfos.find{it.courseId==bean.courseId.toLong()}
                        bean.pdf_down_state = infoBean?.downState ?: 1
                    } else
                        bean.pdf_down_state = 5
                } else {
                    bean.pdf_down_url = ""
                    bean.pdf_file_path = ""
                    bean.pdf_down_state = -1
                }
            }
        }
        return resultData
    }

    /**
     * 列表刷新（视频）：通过状态
     */
    private fun updateCourseDownStates(list: ArrayList<CourseBean>?): Int {
        // Compares each course with the manager's in-memory tasks and returns how many states
        // changed; for example, two rows moving to a new state return 2. An empty task map or an
        // empty list returns 0 and leaves every row as it was.
        val taskList = DuiaDownData.getDownTasks().values
        if (taskList.isEmpty())
            return 0
        if (!StringUtils2.isNotEmpty(list))
            return 0
        var hasChange = 0
        for (bean in list!!) {
            var hasFindInfo = false
            for (task in taskList) {
                // Types 1 and 2 match by course id and by class id as a string. Type 95 matches
                // courseVideoId against the task URL, and other types match the lecture id against
                // it. These are the same ids addCourseDownloadTask passes to the manager.
                if (bean.type == 1 || bean.type == 2) {
                    if (task.courseId.toInt() != bean.courseId || task.classId != "${bean.classId}")
                        continue
                } else if (bean.type == 95) {
                    if (!StringUtils2.isSame(bean.courseVideoId, task.downUrl)) {
                        continue
                    }
                } else {
                    if (!StringUtils2.isSame("${bean.lectureId}", task.downUrl))
                        continue
                }
                hasFindInfo = true
                // File name and path are copied only when the state differs. The first matching
                // task ends the search.
                if (bean.down_state != task.downState) {
                    bean.down_state = task.downState
                    bean.fileName = task.fileName
                    bean.filePath = task.filePath
                    hasChange++
                }
                break
            }
            if (!hasFindInfo) {
                // A course with no task is reset to state 0, and this reset is not counted as a
                // change.
                bean.down_state = 0
            }
        }
        return hasChange
    }

    private fun refreshAdapterIfChanged() {
        // downType 2 reads the teacher-dialogue list, and any other value besides 1 counts as no
        // change. The notify is posted to the RecyclerView only when at least one row changed.
        val hasChange = if (downType == 1) {
            updateCourseDownStates(adapter?.courseList)
        } else if (downType == 2) {
            refreshMsDownStates(adapter?.msList)
        } else 0
        if (hasChange > 0)
            recyclerView?.post {
                adapter?.notifyDataSetChanged()
            }
    }

    /**
     * 列表刷新（老师答疑视频的下载状态）
     */
    private fun refreshMsDownStates(msList: ArrayList<TeacherDialogueBean>?): Int {
        // An empty task map returns 0 before the list is checked.
        val taskList = DuiaDownData.getDownTasks().values
        if (taskList.isEmpty())
            return 0
        var hasChange = 0
        if (!StringUtils2.isNotEmpty(msList))
            return hasChange
        // The class id is taken from the first item, so all items are assumed to share it. Only
        // tasks with download type 40, the type addMsDownloadTask sets, are kept for that class.
        val classId = msList!![0].classId
        val taskInfos = taskList.filterTo(ArrayList()) { it.downType == 40 && classId.toString() == it.classId }
        for (bean in msList) {
            for (task in taskInfos) {
                // Unlike updateCourseDownStates, this loop does not stop at the first match. Items
                // with no task keep their current state.
                if (bean.id.toLong() != task.courseId)
                    continue
                if (bean.downState != task.downState) {
                    bean.downState = task.downState
                    bean.fileName = task.fileName
                    bean.filePath = task.filePath
                    hasChange++
                }
            }
        }
        return hasChange
    }

}
