package com.evdanix.textdown.download.courseware;

/** Posted when a courseware download ended; type 0: a task left the running list. */
public class CoursewareEvent {
    private final int type;

    public CoursewareEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
