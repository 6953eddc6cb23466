package com.evdanix.ai_class.ui_new.course.view.base;

/** Hears that the user's watch records of the class were brought from the server. */
public interface ClassCourseListener {
    void postChapterRefresh();
}
