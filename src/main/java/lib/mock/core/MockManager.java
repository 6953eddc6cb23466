/*
 * Keeps one process-wide courseware manager for the mock exams and opens their list screen. Until
 * a host calls setCoursewareManager, the built-in manager reports no courseware entry and renames
 * an existing file to its path plus ".old". It also stores each uploaded reading position in a map
 * before posting it to the server. MockExamManager's default service hands courseware files to
 * whatever manager is set here at the time of the call.
 */
package lib.mock.core;

import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The mock exams' module: holds the host's courseware manager. Without a host one, the app has
 * no courseware centre; reading positions are kept here and posted to the server, and an
 * outdated file is kept beside the new one as "<file>.old".
 */
public class MockManager {
    private static MockManager instance;
    private CoursewareManager coursewareManager = new DefaultCoursewareManager();

    public static synchronized MockManager getInstance() {
        if (instance == null) instance = new MockManager();
        return instance;
    }

    /** The mock exams of a type for a SKU. */
    public void openMockPage(android.content.Context context, int mockType, int skuId) {
        android.content.Intent intent = new android.content.Intent(context, com.evdanix.mock.view.MockExamActivity.class)
                .putExtra("skuId", skuId).putExtra("mockType", mockType);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start; an Activity context keeps the
        // list in its own task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public CoursewareManager getCoursewareManager() {
        return coursewareManager;
    }

    /**
     * Replaces the manager seen by every later getCoursewareManager call, including those from
     * MockExamManager's default service.
     */
    public void setCoursewareManager(CoursewareManager coursewareManager) {
        this.coursewareManager = coursewareManager;
    }

    static class DefaultCoursewareManager implements CoursewareManager {
        /**
         * Positions live only in this map, keyed "classId_classScheduleCourseId_studentId", so
         * they last as long as this manager object.
         */
        private final Map<String, MockPdfRecordBean> records = new HashMap<>();

        @Override
        public boolean isShowEntry() {
            return false;
        }

        @Override
        public void openEntry() {
        }

        @Override
        public void cacheCourseWare(String filePath, int classId, long id, String name, String title) {
            // For example /x/a.pdf becomes /x/a.pdf.old; a null path, a missing one or a directory
            // is left alone.
            if (filePath == null) return;
            File file = new File(filePath);
            if (file.isFile()) {
                file.renameTo(new File(filePath + ".old"));
            }
        }

        @Override
        public MockPdfRecordBean queryPdfRecord(int classId, int classScheduleCourseId, int userId) {
            // Looks up the key that uploadPdfRecord wrote: class 12, course 5 and user 7 read
            // "12_5_7". A position never uploaded through this object gives null.
            return records.get(classId + "_" + classScheduleCourseId + "_" + userId);
        }

        @Override
        public void uploadPdfRecord(MockPdfUploadEntity record, long courseId, long scheduleId) {
            // The key's user part is the record's studentId, so queryPdfRecord matches only with
            // that id as userId; the local copy is kept whatever the server answers.
            records.put(record.getClassId() + "_" + record.getClassScheduleCourseId() + "_" + record.getStudentId(),
                    new MockPdfRecordBean(record.getProgress()));
            Map<String, String> params = new HashMap<>();
            params.put("classId", String.valueOf(record.getClassId()));
            params.put("classScheduleCourseId", String.valueOf(record.getClassScheduleCourseId()));
            params.put("studentId", String.valueOf(record.getStudentId()));
            params.put("progress", String.valueOf(record.getProgress()));
            params.put("totalLenght", String.valueOf(record.getTotalLenght()));
            params.put("isFinish", String.valueOf(record.getIsFinish()));
            AQbankHttp.post("/mock/pdf/record", params, Object.class, new MVPModelCallbacks<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onException(BaseModel<?> model) {
                }
            });
        }

        @Override
        public void openPackage(int packId, int skuId, String name, int classId, String cover) {
        }
    }
}
