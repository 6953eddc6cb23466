package com.evdanix.ai_class.ui.aiclass.other

import android.app.Activity
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.download.courseware.TextDownTaskInfo
import com.evdanix.textdown.manager.CoursewareFileManager
import com.evdanix.textdown.manager.TextDownManager
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.StringUtils2
import java.io.File

/**
 * Starts a class lesson's courseware download (kind 0): records it (TEXT_DOWN_BEAN, by class and
 * lesson), queues it with CoursewareFileManager, which fetches the file into the folder given and
 * posts a DownloadEvent when done, and tells the callback.
 */
object DownloadTaskStarter {

    /** A big class's courseware item (its id, file name and address) of a lesson's chapter. */
    @JvmStatic
    fun startCoursewareDownload(activity: Activity?, id: Long, fileName: String?, url: String?,
                                chapterName: String?, chapterId: Long, courseName: String?,
                                className: String?, classNo: String?, classImg: String?, classTypeId: Int,
                                classId: Int, tag: String?, downloadPath: String, callback: DownloadCallback?) {
        start(id, fileName ?: courseName, url, chapterName, className, classId, 0, downloadPath, callback)
    }

    /** A lesson's own courseware (its pdfUrl). */
    @JvmStatic
    fun startCoursePdfDownload(activity: Activity?, course: CourseBean, chapterName: String?, chapterId: Long,
                               tag: String?, className: String?, classNo: String?, classImg: String?,
                               classTypeId: Int, classId: Int, extra: String?, downloadPath: String,
                               callback: DownloadCallback?) {
        start(course.courseId.toLong(), course.courseName, course.pdfUrl, chapterName, className, classId, 0,
            downloadPath, callback)
    }

    /** Records and queues the download of url for the class's lesson courseId, as a download of kind downType. */
    @JvmStatic
    fun start(courseId: Long, title: String?, url: String?, chapterName: String?, className: String?, classId: Int,
              downType: Int, downloadPath: String, callback: DownloadCallback?): TextDownTaskInfo? {
        val fileUrl = StringUtils2.formatUrl(url)
        if (fileUrl.isNullOrEmpty()) {
            ToastHelper.show("暂无课件")
            return null
        }
        File(downloadPath).mkdirs()
        val file = File(downloadPath, "${classId}_${courseId}.pdf")
        val record = TextDownBean().apply {
            setDownType(downType); setClassId(classId); setCourseId(courseId); setName(title)
            setFileUrl(fileUrl); setFileName(file.name); setFilePath(file.absolutePath)
            setChapterName(chapterName)
        }
        TextDownManager.getInstance().daoSession.textDownBeanDao.insert(record)
        val info = TextDownTaskInfo(classId.toLong(), courseId.toString(), file.absolutePath).apply {
            setFileUrl(fileUrl); setType(downType); setStatus(0); setTitle(title); setLabel(className)
        }
        CoursewareFileManager.addTask(info)
        callback?.onSuccess(info)
        return info
    }
}
