package com.evdanix.ai_class.ui_new.course.view.base;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/** A class course screen as its chapter presenter drives it: loading states, chapters, red envelopes. */
public interface ClassCourseView {
    void showLoading();

    void showNetError();

    void showContent();

    void showError();

    /** The class's chapters with the load's state (0 loaded, 3 failed). */
    void onChaptersLoaded(List<ChapterBean> chapters, int state);

    /** The pictures of the class's living red envelopes (empty when none or the request failed). */
    void showLivingRedDialog(ArrayList<String> urls);
}
