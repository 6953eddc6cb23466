/*
 * Reads the tasks of one download type straight from the shared task store and passes them to the
 * view in the same call, on the caller's thread.
 */
package com.evdanix.duia_offline.business.cache.presenter;

import com.evdanix.duia_offline.ui.offlinecache.view.CacheListView;
import com.evdanix.textdown.manager.TextDownManager;

/** Loads a courseware downloading list: the downloads of its kind. */
public class DownloadingPresenter {
    private final CacheListView view;

    public DownloadingPresenter(CacheListView view) {
        this.view = view;
    }

    public void loadTasks(final TextDownManager manager, final int downType) {
        view.onTasksLoaded(TextDownManager.taskStore.getTasks(downType));
    }
}
