/*
 * Builds the homework page's chapter list from a full chapter list without changing the caller's
 * chapters.
 */
package com.evdanix.ai_class.course.chapter.helper;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;

import java.util.ArrayList;
import java.util.List;

/** Chapter lists of the class course pages. */
public final class ChapterHelper {

    private ChapterHelper() {
    }

    /** The chapters with homework, each with only its lessons that have homework (the homework page's list). */
    public static List<ChapterBean> filterChapters(List<ChapterBean> chapters) {
        List<ChapterBean> result = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (chapters == null) {
            return result;
        }
        for (ChapterBean chapter : chapters) {
            List<CourseBean> courses = new ArrayList<>();
            if (chapter.getCourseList() != null) {
                for (CourseBean course : chapter.getCourseList()) {
                    // Any nonzero homework status keeps the lesson.
                    if (course.getHomeworkStatus() != 0) {
                        courses.add(course);
                    }
                }
            }
            // Chapters left with no lessons are dropped. For example, lesson statuses 0, 2 and 1
            // keep two lessons, while all 0 drops the chapter.
            if (!courses.isEmpty()) {
                // A fresh chapter carries only the id, name and filtered lessons, so the caller's
                // chapter keeps its full lesson list; other chapter fields stay at their defaults.
                ChapterBean copy = new ChapterBean();
                copy.setChapterId(chapter.getChapterId());
                copy.setChapterName(chapter.getChapterName());
                copy.setCourseList(courses);
                result.add(copy);
            }
        }
        return result;
    }
}
