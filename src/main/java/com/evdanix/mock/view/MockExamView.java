package com.evdanix.mock.view;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What a mock exam screen shows for its presenter. */
public interface MockExamView {
    /** 0 loading, 1 shown, 2 empty, 3 reload. */
    void setLoadingLayoutState(int state);

    /** The exams, and the download records of their courseware by exam id. */
    default void showMockExams(List<ClassMockExamsBean> exams, Map<Long, TextDownBean> map) {
    }

    default void showLivingRedDialog(ArrayList<String> data) {
    }

    default void showShareLoading() {
    }

    default void hideShareLoading() {
    }

    /** The open mock exams of a type. */
    default void showOpenExams(List<OpenMockExamListBean> exams) {
    }

    /** One open mock exam, and the download record of its courseware by exam id. */
    default void onOpenMockExamLoaded(OpenMockExamBean bean, Map<Long, TextDownBean> map) {
    }

    /** 1: the live class and its exam may be used. */
    default void setLivingEnabled(int livingEnabled) {
    }

    default void showAppointedState() {
    }

    default void finishActivity() {
    }
}
