package com.evdanix.ai_class.ui.aiclass.other;

import android.content.Context;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;

import java.util.Map;

/**
 * Keeps a lesson's courseware on the device: the record is stored (TextDownBean), put into the
 * page's map by its id, and the download queued in the courseware downloads (type 0, class
 * courseware), which fetch the file.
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
        start(id, fileName, url, chapter, dao, className, classId, textDownMap, callback);
    }

    /** The lesson's courseware PDF. */
    public void startCourseDownload(CourseBean course, ChapterBean chapter, TextDownBeanDao dao, String className,
                                    String classNo, String classImg, int classTypeId, int classId,
                                    Map<Long, TextDownBean> textDownMap, CoursewareFileManager manager, DownloadCallback callback) {
        start(course.getCourseId(), course.getCourseName(), course.getPdfUrl(), chapter, dao, className, classId,
                textDownMap, callback);
    }

    private void start(long id, String name, String url, ChapterBean chapter, TextDownBeanDao dao, String className,
                       int classId, Map<Long, TextDownBean> textDownMap, DownloadCallback callback) {
        if (!StringUtils2.isNotEmpty(url)) {
            ToastHelper.showToast("暂无课件");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.showToast("网络异常，请检查您的网络");
            return;
        }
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
        dao.insertOrReplace(record);
        textDownMap.put(id, record);

        TextDownTaskInfo task = new TextDownTaskInfo(classId, String.valueOf(id), path);
        task.setFileUrl(url);
        task.setTitle(name);
        task.setLabel(chapter == null ? className : chapter.getChapterName());
        task.setType(0);
        task.setStatus(0);
        CoursewareFileManager.addTask(task);
        ToastHelper.showToast("已加入缓存");
        if (callback != null) {
            callback.onSuccess(task);
        }
    }
}
