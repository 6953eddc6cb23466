package com.evdanix.ai_class.ui.home.event;

/** An expired class was deleted, by its classStudentId. */
public class DelPastClassEvent {
    private final long classStudentId;

    public DelPastClassEvent(long classStudentId) {
        this.classStudentId = classStudentId;
    }

    public long getClassStudentId() {
        return classStudentId;
    }
}
