package com.evdanix.textdown.download.courseware.listener;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/** Gets the courseware downloads of a list once they are loaded. */
public interface TaskLoadListener {
    void onTasksLoaded(List<TextDownTaskInfo> tasks);
}
