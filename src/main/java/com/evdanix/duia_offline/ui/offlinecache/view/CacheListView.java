package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/** An offline cache list: gets its courseware downloads once they are loaded. */
public interface CacheListView {
    default void onTasksLoaded(List<TextDownTaskInfo> tasks) {
    }
}
