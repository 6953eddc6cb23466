package com.evdanix.ai_class.ui.home.event;

import com.evdanix.module_frame.ai_class.ClassListBean;

import java.util.List;

/** The class list was loaded: its classes for the tabs, and whether the user has expired classes. */
public class ClassListDataNewEvent {
    private final List<ClassListBean> datas;
    private final boolean hasPastCourse;

    public ClassListDataNewEvent(List<ClassListBean> datas, boolean hasPastCourse) {
        this.datas = datas;
        this.hasPastCourse = hasPastCourse;
    }

    public List<ClassListBean> getDatas() {
        return datas;
    }

    public boolean isHasPastCourse() {
        return hasPastCourse;
    }
}
