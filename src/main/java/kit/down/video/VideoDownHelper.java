/*
 * Queues a video task with the shared downloader after pointing it into the video folder, and
 * starts or pauses every downloading video through the transfer helper.
 */
package kit.down.video;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.videotransfer.VideoDownTransferHelper;

/** Video downloads (type 99): queued with the other tasks, started and paused together. */
public class VideoDownHelper {
    public static void addTask(DownTaskEntity task) {
        // Overwrites any path on the task: downDir, then video, then the task's file name.
        task.setFilePath(kit.down.base.common.DownConfig.downDir + "video" + java.io.File.separator + task.getFileName());
        DuiaDownData.addDown(task);
    }

    public static void startAll() {
        VideoDownTransferHelper.getInstance().startAllDownloadingVideo(null, 1);
    }

    public static void pauseAll() {
        VideoDownTransferHelper.getInstance().stopAllDownloadingVideo(1);
    }
}
