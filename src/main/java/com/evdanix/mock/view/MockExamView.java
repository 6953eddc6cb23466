package com.evdanix.mock.view;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What a mock exam screen shows for its presenter. */
public interface MockExamView {
    /** 0 loading, 1 shown, 2 empty, 3 reload. */
    void setLoadingLayoutState(int state);

    /** The exams, and the download records of their courseware by exam id. */
    void showMockExams(List<ClassMockExamsBean> exams, Map<Long, TextDownBean> map);

    void showLivingRedDialog(ArrayList<String> data);

    void showShareLoading();

    void hideShareLoading();
}
