package com.evdanix.ai_class.hepler;

import com.evdanix.textdown.manager.TextDownManager;

import java.io.File;

/** The courseware kept on the device for a class's lessons. */
public final class CourseWareRecordHelper {

    private CourseWareRecordHelper() {
    }

    /** Removes a lesson's kept courseware: its file and its record. */
    public static void delRecord(String filePath, int classId, int courseId, String courseName, String fileName) {
        if (filePath != null) {
            new File(filePath).delete();
        }
        TextDownManager.getInstance().deleteRecord(classId, courseId);
    }
}
