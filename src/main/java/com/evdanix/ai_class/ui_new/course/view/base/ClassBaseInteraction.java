package com.evdanix.ai_class.ui_new.course.view.base;

/** What a class course page asks of the screen that hosts it. */
public interface ClassBaseInteraction {
    /** The page's top bar collapsed by this share (0 open, 1 collapsed). */
    void onProgressChanged(float progress);

    void requestData();

    void loadCourseRecord();

    void postChapterRefresh();

    void RequestInterfaceAgain();
}
