/*
 * Declares what the study calendar presenter pushes to its screen. That covers the month header,
 * the day grid, the total sign-in count, the courses of a day, opening or gating a lesson, the
 * share-loading indicator, and the user's sign-in info and share message.
 */
package com.evdanix.ai_class.ui.studycalendar.view;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import java.util.List;

/** What the study calendar's presenter shows. */
public interface StudyCalendarView {
    void showMonth(int year, int month);

    /**
     * Takes the cells of the month last passed to showMonth.
     */
    void showCalendarDays(List<CalendarDayBean> days);

    /**
     * Carries no data, so the screen redraws the total from what it already holds.
     */
    void refreshTotalSign();

    void showCourses(List<CalendarCourseBean> courses);

    /**
     * The position identifies the course within the list given to showCourses.
     */
    void playCourse(CourseExtraInfoBean extra, CalendarCourseBean calendarCourseBean, int position);

    /** What the user must do before the lesson opens (see StudyCalendarActivity). */
    void onCourseAction(int actionType, ClassListBean listBean, CalendarCourseBean course);

    /**
     * Paired with hideShareLoading around the share-message request.
     */
    void showShareLoading();

    void hideShareLoading();

    void onDakaInfo(DakaInfoEntity myselfInfo);

    void onShareMsg(DakaShareMsgEntity shareMsg);
}
