/*
 * Keeps a lesson's courseware pdf on the device. start records it with TextDownManager in state 0
 * and runs onStarted. It then fetches the file over HTTP on a new thread, saves the record again
 * as 1 on success or 2 on failure, and posts a CourseWareDownloadEvent on the main thread.
 * startPptDownload instead hands the job to DownloadTaskStarter.
 */
package com.evdanix.ai_class.ui.aiclass.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.download.courseware.CourseWareDownloadEvent
import com.evdanix.textdown.download.courseware.TextDownTaskInfo
import com.evdanix.textdown.manager.TextDownManager
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Keeps a lesson's courseware on the device: downloads it from its address into the app's files,
 * records it (TextDownManager) and posts a CourseWareDownloadEvent when done.
 */
object CourseDownloadStarter {

    /**
     * One OkHttpClient shared by every download, so its connection pool is reused.
     */
    private val client = OkHttpClient()

    /** A teacher dialogue's courseware file (kind 6), kept through DownloadTaskStarter. */
    @JvmStatic
    fun startPptDownload(activity: Activity?, tag: Any?, classId: Int, courseId: Int, orderNum: Int, className: String?,
                         courseName: String?, pptUrl: String?, callback: com.evdanix.ai_class.ui.aiclass.other.DownloadCallback?) {
        // The file goes to CoursewareFileManager's download path rather than the app's files
        // folder used by start.
        com.evdanix.ai_class.ui.aiclass.other.DownloadTaskStarter.start(courseId.toLong(), courseName, pptUrl, null,
            className, classId, 6, com.evdanix.textdown.manager.CoursewareFileManager.getDownloadPath(), callback)
    }

    /** Starts the download; onStarted runs once the record says "downloading". */
    @JvmStatic
    fun start(activity: Activity, tag: Any?, classId: Int, courseId: Int, orderNum: Int, className: String?,
              courseName: String?, pptUrl: String?, onStarted: () -> Unit) {
        // An empty formatted address means there is nothing to fetch: a toast is shown, no record
        // is saved, and onStarted never runs.
        val url = CommonUtils.formatDownloadUrl(pptUrl)
        if (url.isEmpty()) {
            ToastHelper.show("暂无课件")
            return
        }
        // Files are grouped per class, so class 12 uses filesDir/courseware/12.
        val dir = File(activity.filesDir, "courseware/$classId")
        dir.mkdirs()
        // For example, order 3 and name "A/B" give 3_A_B.pdf, and a null name with course 40 gives
        // 3_40.pdf. Equal names share one file.
        val fileName = "${orderNum}_${courseName?.replace(File.separatorChar, '_') ?: courseId}.pdf"
        val file = File(dir, fileName)
        val record = TextDownBean().apply {
            setClassId(classId.toInt()); setCourseId(courseId.toLong()); setFileName(fileName)
            setFilePath(file.absolutePath); setFileUrl(url); setState(0)
        }
        // Saved before fetching so that the record already exists while the file is still
        // arriving.
        TextDownManager.getInstance().saveRecord(record)
        // Runs on the caller's thread before any bytes are fetched.
        onStarted()
        val main = Handler(Looper.getMainLooper())
        // The blocking execute call must stay off the main thread.
        Thread {
            val ok = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        // Replaces any earlier file of that name; use closes both streams.
                        file.outputStream().use { body.byteStream().copyTo(it) }
                        true
                    } else false
                }
            } catch (e: Exception) {
                // Any exception, from the network or from the file write, counts as a failure.
                false
            }
            // The same record object is changed and saved again.
            record.downloadState = if (ok) 1 else 2
            TextDownManager.getInstance().saveRecord(record)
            // Posting from the main looper means subscribers on EventBus's posting thread run
            // there. Code 0 means success and 1 means failure.
            main.post {
                EventBus.getDefault().post(CourseWareDownloadEvent(if (ok) 0 else 1,
                        TextDownTaskInfo(classId.toLong(), courseId.toString(), file.absolutePath)))
            }
        }.start()
    }
}
