package com.evdanix.ai_class.ui_new.course.view.course;

import com.evdanix.ai_class.entity.ClassLearnReportBean;

/** The main course page: shows the class's learn report at its top. */
public interface ClassBaseInteraction {
    void showLearnReport(ClassLearnReportBean reportBean);
}
