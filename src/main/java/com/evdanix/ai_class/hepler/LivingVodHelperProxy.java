package com.evdanix.ai_class.hepler;

import android.os.Bundle;

import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import player.LivingPlayer;

/** Plays the live lesson of an interview class through the player. */
public final class LivingVodHelperProxy {

    private LivingVodHelperProxy() {
    }

    public static void toMNChapterLiving(int classId, int courseId, CourseExtraInfoBean extraInfo) {
        Bundle params = new Bundle();
        params.putInt("classId", classId);
        params.putInt("courseId", courseId);
        params.putInt("type", extraInfo.getType());
        params.putString("chapterName", extraInfo.getScheduleChapterName());
        params.putString("lectureName", extraInfo.getScheduleLectureName());
        LivingPlayer.play("interview_living", params);
    }

    /** Plays the live lesson of an interview class picked in the study calendar. */
    public static void toMNCalendarLiving(CourseExtraInfoBean extraInfo, com.evdanix.ai_class.entity.CalendarCourseBean course,
                                          int position) {
        Bundle params = new Bundle();
        params.putInt("classId", course.getClassId());
        params.putInt("courseId", course.getCourseId());
        params.putInt("type", extraInfo.getType());
        params.putString("chapterName", course.getChapterName());
        params.putString("lectureName", course.getCourseName());
        params.putInt("position", position);
        LivingPlayer.play("interview_living", params);
    }

    // issue 6 (p6c)
    /** An interview class's lesson of a chapter page. */
    public static void toMNChapterLiving(com.evdanix.ai_class.entity.CourseBean course, CourseExtraInfoBean extraInfo,
                                         com.evdanix.ai_class.entity.LearnParamBean learnParam) {
        toMNChapterLiving(learnParam != null && learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : course.getClassId(),
                course.getCourseId(), extraInfo);
    }
}
