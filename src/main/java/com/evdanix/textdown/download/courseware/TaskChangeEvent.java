package com.evdanix.textdown.download.courseware;

/** Posted when the courseware downloads of a kind (downType) were added or removed. */
public class TaskChangeEvent {
    private final int downType;

    public TaskChangeEvent(int downType) {
        this.downType = downType;
    }

    public int getDownType() {
        return downType;
    }
}
