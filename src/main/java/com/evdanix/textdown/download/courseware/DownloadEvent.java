package com.evdanix.textdown.download.courseware;

import java.util.List;

/**
 * Posted when courseware files changed; status 0: files may have been removed. As a download
 * list's event (eventType = status): 0 the task is done (tasks: those of its kind still running),
 * 3 the tasks were deleted, 5 reload the list, 6 show the start/pause button's state.
 */
public class DownloadEvent {
    private final int status;
    private TextDownTaskInfo task;
    private List<TextDownTaskInfo> tasks;

    public DownloadEvent(int status) {
        this.status = status;
    }

    public DownloadEvent(int eventType, TextDownTaskInfo task, List<TextDownTaskInfo> tasks) {
        this.status = eventType;
        this.task = task;
        this.tasks = tasks;
    }

    public int getStatus() {
        return status;
    }

    /** As getStatus. */
    public int getCode() {
        return status;
    }

    /** As getStatus. */
    public int getState() {
        return status;
    }

    /** As getStatus. */
    public int getEventType() {
        return status;
    }

    public TextDownTaskInfo getTask() {
        return task;
    }

    /** The task that finished (event 0). */
    public TextDownTaskInfo getCurrentFinishInfo() {
        return task;
    }

    public List<TextDownTaskInfo> getTaskList() {
        return tasks;
    }

    public List<TextDownTaskInfo> getTasks() {
        return tasks;
    }

    /** The download the event is about, as getTask. */
    public TextDownTaskInfo getTaskInfo() {
        return task;
    }
}
