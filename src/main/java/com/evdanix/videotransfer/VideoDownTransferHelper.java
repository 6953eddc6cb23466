/*
 * Filters the shared task map of DuiaDownData down to tasks of type 99, then lists or switches
 * them by status code. Status 400 counts as done: those tasks become DownLoadVideo entries, and
 * every other status becomes a DownloadInfoBean in the running list. Pausing and starting go
 * through FileDownManager.changeStatus, which receives 300 to pause and 100 to start.
 */
package com.evdanix.videotransfer;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;

import java.util.ArrayList;
import java.util.List;

import downsdk.core.filedown.FileDownManager;

/** The video downloads (type 99 tasks) as the video module lists them: running and done. */
public class VideoDownTransferHelper {
    private static final VideoDownTransferHelper INSTANCE = new VideoDownTransferHelper();

    public static VideoDownTransferHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a fresh list from the current task map on every call.
     */
    private static List<DownTaskEntity> videos() {
        List<DownTaskEntity> list = new ArrayList<>();
        for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
            if (task.getType() == 99) list.add(task);
        }
        return list;
    }

    public List<DownloadInfoBean> getDownloadingVideoList(int userId) {
        List<DownloadInfoBean> list = new ArrayList<>();
        for (DownTaskEntity task : videos()) {
            if (task.getStatus() != 400) list.add(DownloadInfoBean.of(task));
        }
        return list;
    }

    public List<DownLoadVideo> getCacheVideo(int userId) {
        List<DownLoadVideo> list = new ArrayList<>();
        for (DownTaskEntity task : videos()) {
            if (task.getStatus() == 400) list.add(new DownLoadVideo(task.getVideoId()));
        }
        return list;
    }

    public void startAllDownloadingVideo(Object callback, int userId) {
        for (DownTaskEntity task : videos()) {
            // Only paused tasks (300, shown as 2 by DownloadInfoBean) are restarted; failed tasks
            // (500) keep their status.
            if (task.getStatus() == 300) FileDownManager.getInstance().changeStatus(task, 100);
        }
    }

    public void stopAllDownloadingVideo(int userId) {
        for (DownTaskEntity task : videos()) {
            // Waiting (100) and downloading (200) tasks are paused; done and failed tasks keep
            // their status.
            if (task.getStatus() == 100 || task.getStatus() == 200) FileDownManager.getInstance().changeStatus(task, 300);
        }
    }

    /** Opens the offline cache's page, where the video downloads are listed. */
    public void goToDownloadActivity() {
        com.evdanix.tool_core.helper.IntentHelper.jumpPage(61556, null);
    }
}
