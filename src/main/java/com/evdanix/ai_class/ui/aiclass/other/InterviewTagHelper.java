package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.module_frame.ai_class.ClassListBean;

/** The interview tag of a class as the class server gives it (0 when the class has none). */
public class InterviewTagHelper {
    public static int getInterviewTag(ClassListBean bean) {
        return bean == null ? 0 : bean.getInterviewTag();
    }

    /** The interview type of a class (1: an interview class, whose lessons are not downloaded). */
    public static int getInterviewType(ClassListBean bean) {
        return getInterviewTag(bean);
    }
}
