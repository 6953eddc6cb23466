package com.evdanix.ai_class.ui.home.event;

/** Whether the user has expired classes, as the class list learnt it. */
public class HasPastCourseEvent {
    private final boolean hasPast;

    public HasPastCourseEvent(boolean hasPast) {
        this.hasPast = hasPast;
    }

    public boolean getHasPast() {
        return hasPast;
    }
}
