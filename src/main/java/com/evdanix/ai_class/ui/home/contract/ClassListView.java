package com.evdanix.ai_class.ui.home.contract;

import java.util.List;

/** A tab of the class list as its presenter sees it. */
public interface ClassListView {
    void showLoading();

    void dismissLoading();

    /** A class was pinned or unpinned: the classStudentIds of the pinned classes. */
    void onClassesTopClick(List<Integer> list);
}
