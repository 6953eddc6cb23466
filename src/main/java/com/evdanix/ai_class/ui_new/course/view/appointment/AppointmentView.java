package com.evdanix.ai_class.ui_new.course.view.appointment;

import com.evdanix.ai_class.entity.ClassInterViewBean;

/** A screen showing whether the class's placement may be booked (its interview state). */
public interface AppointmentView {
    void onInterViewLoaded(ClassInterViewBean classInterViewBean);
}
