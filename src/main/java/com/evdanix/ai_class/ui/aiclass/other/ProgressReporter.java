/*
 * Picks which class a watch-progress report belongs to and passes the report to the
 * VideoPollingPost it owns, which sends it.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

/** Reports to the class server how much of a chapter page's lesson video was watched. */
public class ProgressReporter {

    private final VideoPollingPost post = new VideoPollingPost();

    public void reportProgress(int watchTime, int videoLength, CourseExtraInfoBean extraInfo, CourseBean course,
                               LearnParamBean learnParam, int type, boolean isBack) {
        // A non-zero audit class id wins; otherwise the course's class id is used. For example,
        // audit 0 and course class 57 gives 57. The course must be non-null either way, since its
        // id is also read.
        int classId = learnParam != null && learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : course.getClassId();
        post.reportProgress(watchTime, videoLength, type, extraInfo, course.getCourseId(), classId, isBack);
    }
}
