package com.evdanix.mock.other;

import com.evdanix.mock.entity.ClassMockExamsBean;

/** A click on an exam's courseware; type 1 is a click the screen does not open (from the report). */
public class ClickCourseWareEvent {
    private final int type;
    private final ClassMockExamsBean bean;

    public ClickCourseWareEvent(int type, ClassMockExamsBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public ClassMockExamsBean getBean() {
        return bean;
    }

    private com.evdanix.mock.entity.OpenMockExamBean openMockExamBean;

    /** A courseware tap on an open mock exam. */
    public ClickCourseWareEvent(com.evdanix.mock.entity.OpenMockExamBean bean, int type) {
        this(type, bean);
        this.openMockExamBean = bean;
    }

    public com.evdanix.mock.entity.OpenMockExamBean getOpenMockExamBean() {
        return openMockExamBean;
    }
}
