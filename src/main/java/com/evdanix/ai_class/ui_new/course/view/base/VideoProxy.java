package com.evdanix.ai_class.ui_new.course.view.base;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;

/** Plays a class lesson's recording from the class course pages (the last-watched banner). */
public final class VideoProxy {
    private static final VideoProxy INSTANCE = new VideoProxy();

    private VideoProxy() {
    }

    public static VideoProxy getInstance() {
        return INSTANCE;
    }

    /** Plays the lesson of the chapter for the class of the learn parameters (an audited class when its id is set). */
    public void jump(String mp3Path, CourseBean course, ChapterBean chapter, LearnParamBean learnParam, int type) {
        boolean audit = learnParam.getAuditClassId() != 0;
        AiClassFrameHelper.playCourseRecord(audit, learnParam.getAuditClassId(), learnParam.getClassId(), course.getCourseId(),
                learnParam.getClassName(), chapter.getChapterName(), course.getCourseName(), 0, 0,
                String.valueOf(learnParam.getClassTypeId()), false, type, false, mp3Path, null, learnParam.getSkuId(), "");
    }
}
