/*
 * Keeps each student's courseware progress per class and lesson in the private
 * "courseware_records" preferences, and removes a lesson's downloaded courseware. uploadRecord
 * writes the progress on the device before it sends the request to the class server, so
 * getRecordById sees it whether or not the request succeeds. Every entry shares the key format
 * that key builds.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.textdown.dao.TextDownBeanDao;

import com.evdanix.textdown.manager.TextDownManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.module_frame.ai_class.CoursewareUploadEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;

/** The courseware kept on the device for a class's lessons. */
public final class CourseWareRecordHelper {

    private CourseWareRecordHelper() {
    }

    /** Removes a lesson's kept courseware: its file and its record. */
    public static void delRecord(String filePath, int classId, int courseId, String courseName, String fileName) {
        // A null path skips only the file step. The records below are still removed.
        if (filePath != null) {
            new File(filePath).delete();
        }
        TextDownManager.getInstance().deleteRecord(classId, courseId);
        // Rows of the same class and lesson are also deleted straight through the DAO, after the
        // manager's own deleteRecord. executeDeleteWithoutDetachingEntities leaves entities
        // already cached in the session as they are.
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.CourseId.eq(courseId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static final CourseWareRecordHelper INSTANCE = new CourseWareRecordHelper();

    public static CourseWareRecordHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences records() {
        return AppContextHelper.getContext().getSharedPreferences("courseware_records", Context.MODE_PRIVATE);
    }

    /**
     * For example, class 12, lesson 305 and student 7 give "12_305_7". The underscores keep pairs
     * such as 1 and 23 apart from 12 and 3.
     */
    private static String key(int classId, int courseId, int studentId) {
        return classId + "_" + courseId + "_" + studentId;
    }

    /** The student's record of the lesson's courseware, null when none is kept. */
    public CoursewareRecordBean getRecordById(int classId, int courseId, int studentId) {
        String key = key(classId, courseId, studentId);
        // contains is checked first because the default 0 from getInt can't tell a kept progress
        // of 0 from no record at all.
        return records().contains(key) ? new CoursewareRecordBean(classId, courseId, studentId, records().getInt(key, 0)) : null;
    }

    /** Keeps the record on the device and sends it to the class server. */
    public void uploadRecord(int userId, CoursewareUploadEntity entity, String courseName, String chapterName) {
        // The key uses classScheduleCourseId in the place where getRecordById takes courseId.
        // apply writes in the background and returns at once.
        records().edit().putInt(key(entity.getClassId(), entity.getClassScheduleCourseId(), entity.getStudentId()),
                entity.getProgress()).apply();
        ServiceGenerator.getService(AiClassApi.class)
                .uploadCoursewareRecord(userId, entity.getClassId(), entity.getClassScheduleCourseId(),
                        entity.getStudentId(), entity.getProgress(), courseName, chapterName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Object>() {
                    // The server's answer is ignored, and errors go to BaseObserver's own
                    // handling.
                    @Override
                    protected void onSuccess(Object data) {
                    }
                });
    }
}
