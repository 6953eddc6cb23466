package com.evdanix.ai_class.hepler;

import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import duia.living.sdk.core.helper.jump.LivingVodBean;

/** Plays the live lesson of an interview class in the live module's player, in its live room. */
public final class LivingVodHelperProxy {

    private LivingVodHelperProxy() {
    }

    public static void toMNChapterLiving(int classId, int courseId, CourseExtraInfoBean extraInfo) {
        AiClassFrameHelper.openLivingPlayer(true, LivingVodBean.SYSTEM_CLASS, courseId, extraInfo.getLiveRoomId(), null,
                extraInfo.getScheduleLectureName(), extraInfo.getTeacherName(), 0, null);
    }

    /** Plays the live lesson of an interview class picked in the study calendar. */
    public static void toMNCalendarLiving(CourseExtraInfoBean extraInfo, com.evdanix.ai_class.entity.CalendarCourseBean course,
                                          int position) {
        AiClassFrameHelper.openLivingPlayer(true, LivingVodBean.SYSTEM_CLASS, course.getCourseId(), extraInfo.getLiveRoomId(), null,
                course.getCourseName(), extraInfo.getTeacherName(), 0, null);
    }

    /** An interview class's lesson of a chapter page. */
    public static void toMNChapterLiving(com.evdanix.ai_class.entity.CourseBean course, CourseExtraInfoBean extraInfo,
                                         com.evdanix.ai_class.entity.LearnParamBean learnParam) {
        toMNChapterLiving(learnParam != null && learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : course.getClassId(),
                course.getCourseId(), extraInfo);
    }
}
