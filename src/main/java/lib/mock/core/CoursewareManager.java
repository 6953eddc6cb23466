package lib.mock.core;

import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;

/** What the host app does for the mock exams' courseware. */
public interface CoursewareManager {
    /** Whether the host has a courseware centre to open ("more"). */
    boolean isShowEntry();

    void openEntry();

    /** Keeps an outdated courseware file before it is downloaded again. */
    void cacheCourseWare(String filePath, int classId, long id, String name, String title);

    /** The user's saved reading position of a courseware, or null. */
    MockPdfRecordBean queryPdfRecord(int classId, int classScheduleCourseId, int userId);

    void uploadPdfRecord(MockPdfUploadEntity record, long courseId, long scheduleId);

    void openPackage(int packId, int skuId, String name, int classId, String cover);
}
