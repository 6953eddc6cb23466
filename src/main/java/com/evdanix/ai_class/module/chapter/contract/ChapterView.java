package com.evdanix.ai_class.module.chapter.contract;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

/** A chapter page, as its presenter answers it once a lesson's play info came. */
public interface ChapterView {
    void playChapterCourse(CourseBean courseBean, CourseExtraInfoBean extraInfoBean);

    void openAnswerPage(CourseBean courseBean, CourseExtraInfoBean extraInfoBean);

    void playMengkeLive(CourseExtraInfoBean extraInfo, MengKeLiveInfo info, CourseBean courseBean);
}
