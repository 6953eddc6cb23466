/*
 * Two paths record a courseware download and queue it. The instance path checks for an address and
 * a network, stores a TextDownBean with the page's dao, puts it in the caller's map by id, and
 * queues a task at the path CoursewareFileManager.pathOf gives. The static path needs no context:
 * it formats the address, creates the download folder, names the file classId_courseId.pdf,
 * inserts the record through TextDownManager's session and queues the task, returning it, or null
 * when there is no address. Both paths call the callback only after the task is queued.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.app.Activity;
import android.content.Context;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;

import java.io.File;
import java.util.Map;

/**
 * Keeps a lesson's courseware on the device: the record is stored (TextDownBean), put into the
 * page's map by its id, and the download queued in the courseware downloads (type 0, class
 * courseware), which fetch the file. The cache screen's static starts record it by class and lesson
 * (TEXT_DOWN_BEAN) and queue it into the folder given.
 */
public class DownloadTaskStarter {

    private final Context context;

    public DownloadTaskStarter(Context context) {
        this.context = context;
    }

    /** One courseware file of a lesson with several (its id, name and address). */
    public void startDownload(long id, String fileName, String url, ChapterBean chapter, TextDownBeanDao dao,
                              String className, String classNo, String classImg, int classTypeId, int classId,
                              Map<Long, TextDownBean> textDownMap, CoursewareFileManager manager, DownloadCallback callback) {
        // Passes the file's own id, name and address. The chapter gives the task's label.
        start(id, fileName, url, chapter, dao, className, classId, textDownMap, callback);
    }

    /** The lesson's courseware PDF. */
    public void startCourseDownload(CourseBean course, ChapterBean chapter, TextDownBeanDao dao, String className,
                                    String classNo, String classImg, int classTypeId, int classId,
                                    Map<Long, TextDownBean> textDownMap, CoursewareFileManager manager, DownloadCallback callback) {
        // The lesson's id, name and pdfUrl stand in for the file's id, name and address.
        start(course.getCourseId(), course.getCourseName(), course.getPdfUrl(), chapter, dao, className, classId,
                textDownMap, callback);
    }

    private void start(long id, String name, String url, ChapterBean chapter, TextDownBeanDao dao, String className,
                       int classId, Map<Long, TextDownBean> textDownMap, DownloadCallback callback) {
        // Fails for a null or empty address. A lesson without a pdfUrl stops here with a toast,
        // and no record is stored.
        if (!StringUtils2.isNotEmpty(url)) {
            ToastHelper.showToast("暂无课件");
            return;
        }
        // Checked before anything is stored, so a tap while offline leaves no record behind.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.showToast("网络异常，请检查您的网络");
            return;
        }
        // The local path is derived from the address. The record and the task are given the same
        // path.
        String path = CoursewareFileManager.pathOf(url);
        TextDownBean record = new TextDownBean();
        record.setClassId(classId);
        record.setCourseId(id);
        record.setName(name);
        record.setTitle(className);
        record.setFileName(name);
        record.setFileUrl(url);
        record.setFilePath(path);
        record.setType(0);
        record.setState(0);
        record.setDownloadState(0);
        // insertOrReplace replaces a stored row with the same key instead of failing on it.
        dao.insertOrReplace(record);
        // The caller's map gets the record by id at once, so the page sees it without reading the
        // database again.
        textDownMap.put(id, record);

        TextDownTaskInfo task = new TextDownTaskInfo(classId, String.valueOf(id), path);
        task.setFileUrl(url);
        task.setTitle(name);
        // The label is the chapter name, or the class name when no chapter is given.
        task.setLabel(chapter == null ? className : chapter.getChapterName());
        task.setType(0);
        task.setStatus(0);
        CoursewareFileManager.addTask(task);
        ToastHelper.showToast("已加入缓存");
        // The callback is optional. The early returns above skip it, so it runs only for a queued
        // task.
        if (callback != null) {
            callback.onSuccess(task);
        }
    }

    /** A big class's courseware item (its id, file name and address) of a lesson's chapter. */
    public static void startCoursewareDownload(Activity activity, long id, String fileName, String url,
                                               String chapterName, long chapterId, String courseName,
                                               String className, String classNo, String classImg, int classTypeId,
                                               int classId, String tag, String downloadPath, DownloadCallback callback) {
        // A null file name falls back to the lesson name, and the download kind passed is 0.
        start(id, fileName != null ? fileName : courseName, url, chapterName, className, classId, 0, downloadPath, callback);
    }

    /** A lesson's own courseware (its pdfUrl). */
    public static void startCoursePdfDownload(Activity activity, CourseBean course, String chapterName, long chapterId,
                                              String tag, String className, String classNo, String classImg,
                                              int classTypeId, int classId, String extra, String downloadPath,
                                              DownloadCallback callback) {
        start(course.getCourseId(), course.getCourseName(), course.getPdfUrl(), chapterName, className, classId, 0,
                downloadPath, callback);
    }

    /** Records and queues the download of url for the class's lesson courseId, as a download of kind downType. */
    public static TextDownTaskInfo start(long courseId, String title, String url, String chapterName, String className,
                                         int classId, int downType, String downloadPath, DownloadCallback callback) {
        // When the formatted address is null or empty, nothing is stored or queued, a toast is
        // shown and null is returned.
        String fileUrl = StringUtils2.formatUrl(url);
        if (fileUrl == null || fileUrl.isEmpty()) {
            ToastHelper.show("暂无课件");
            return null;
        }
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        new File(downloadPath).mkdirs();
        // For example, class 12 and lesson 345 give 12_345.pdf, so every start for the same class
        // and lesson in one folder targets the same file.
        File file = new File(downloadPath, classId + "_" + courseId + ".pdf");
        TextDownBean record = new TextDownBean();
        record.setDownType(downType);
        record.setClassId(classId);
        record.setCourseId(courseId);
        record.setName(title);
        record.setFileUrl(fileUrl);
        record.setFileName(file.getName());
        record.setFilePath(file.getAbsolutePath());
        record.setChapterName(chapterName);
        // A plain insert through TextDownManager's own session, unlike the instance path's
        // insertOrReplace on the caller's dao.
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insert(record);
        // The class id is widened to long for the task, and the lesson id becomes its string key.
        TextDownTaskInfo info = new TextDownTaskInfo((long) classId, String.valueOf(courseId), file.getAbsolutePath());
        info.setFileUrl(fileUrl);
        info.setType(downType);
        info.setStatus(0);
        info.setTitle(title);
        info.setLabel(className);
        CoursewareFileManager.addTask(info);
        if (callback != null) {
            callback.onSuccess(info);
        }
        // Returns the same task that was queued and handed to the callback.
        return info;
    }
}
