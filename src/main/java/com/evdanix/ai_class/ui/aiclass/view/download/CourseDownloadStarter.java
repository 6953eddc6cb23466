package com.evdanix.ai_class.ui.aiclass.view.download;

import android.app.Activity;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The class home's courseware downloads (a teacher dialogue's or a mock exam's pdf): kept on the
 * device by the class module's downloader (ui.aiclass.view.CourseDownloadStarter), which records
 * them; the callback is told once the download is recorded.
 */
public class CourseDownloadStarter {

    private final Activity activity;

    public CourseDownloadStarter(Activity activity) {
        this.activity = activity;
    }

    /** Downloads a lesson's courseware (orderNum -1: a lesson out of the class's order). */
    public static void startDownload(Activity activity, TextDownBeanDao dao, int classId, int courseId, int orderNum,
                                     String className, String courseName, String pptUrl, final DownloadCallback callback) {
        final TextDownTaskInfo info = new TextDownTaskInfo(classId, String.valueOf(courseId), null);
        com.evdanix.ai_class.ui.aiclass.view.CourseDownloadStarter.start(activity, dao, classId, courseId,
                Math.max(orderNum, 0), className, courseName, pptUrl, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    /** Downloads a mock exam's courseware. */
    public void startMockDownload(MockExamBean mock, TextDownBeanDao dao, String classTitle, String classNo, String coverUrl,
                                  int classTypeId, int classId, Map<String, Object> extras, CoursewareFileManager manager,
                                  DownloadCallback callback) {
        startDownload(activity, dao, classId, mock.getId(), 0, classTitle, mock.getName(), mock.getPptUrl(), callback);
    }
}
