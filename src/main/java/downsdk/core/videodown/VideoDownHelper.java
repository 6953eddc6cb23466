/*
 * Hands video tasks to the shared file downloader, so they are fetched, paused, clicked and
 * deleted exactly like file tasks. It also converts a task to the video module's info object.
 * stopDown does no work of its own; it only calls the callback at once when one is given.
 */
package downsdk.core.videodown;

import android.content.Context;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.videotransfer.entity.DownloadInfoBean;

import downsdk.core.filedown.FileDownManager;

/** Video downloads (type 99): fetched like files, reported to the video module as its videos. */
public class VideoDownHelper {
    public interface StopCallback {
        void onStopped();
    }

    public static void addDown(DownTaskEntity task) {
        FileDownManager.getInstance().addDown(task);
    }

    public static DownloadInfoBean toVideoInfo(DownTaskEntity task) {
        // The bean's own factory does the conversion.
        return DownloadInfoBean.of(task);
    }

    public static void stopDown(DownloadInfoBean info, StopCallback callback) {
        if (callback != null) callback.onStopped();
    }

    public static void changeStatus(DownTaskEntity task, int state) {
        FileDownManager.getInstance().changeStatus(task, state);
    }

    public static void delete(DownTaskEntity task) {
        FileDownManager.getInstance().delete(task);
    }

    public static void clickAction(Context ctx, DownTaskEntity task) {
        FileDownManager.getInstance().clickAction(ctx, task);
    }
}
