/*
 * Reads the in-memory task map, wraps each unfinished task in a row bean and hands the sorted list
 * to the view.
 */
package com.evdanix.duia_offline.business.offline.cache.presenter;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingView;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.List;

/** Lists the download tasks that are not done, in the order of their file names. */
public class DownloadingPresenter {
    private final DownloadingView view;

    public DownloadingPresenter(DownloadingView view) {
        this.view = view;
    }

    public void loadData() {
        List<ClassDowningBean> list = new ArrayList<>();
        for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
            // Statuses 400 and 12 count as done, the same test the downloaded list uses to keep a
            // task.
            if (task.getStatus() != 400 && task.getStatus() != 12) list.add(new ClassDowningBean(task));
        }
        // The map gives no order, so rows are sorted in plain string order of file name: "a10"
        // comes before "a2".
        list.sort((a, b) -> a.getFileName().compareTo(b.getFileName()));
        view.showList(list);
    }
}
