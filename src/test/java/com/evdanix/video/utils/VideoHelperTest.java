/*
 * Tests the video module as reached through VideoTransferHelper and VideoHelper. The cache switch
 * must follow the network. A stored watch record is uploaded to the stub server, deleted locally
 * and fetched back. Asynchronous calls report through a VideoTransferCallback that done turns into
 * a future.
 */
package com.evdanix.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.frame.AccountManager;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.callback.VideoTransferCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The video module as the shell reaches it: the cache switch and the watch history's round trip. */
@RunWith(RobolectricTestRunner.class)
public class VideoHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts a new callback into the one-slot array and returns the future it completes: onComplete
     * gives the boolean, and onError fails it so get rethrows. Each call replaces the slot, so the
     * callback must be read after its own done call.
     */
    private static CompletableFuture<Boolean> done(VideoTransferCallback[] holder) {
        CompletableFuture<Boolean> f = new CompletableFuture<>();
        holder[0] = new VideoTransferCallback() {
            public void onComplete(boolean result) { f.complete(result); }
            public void onError(Throwable t) { f.completeExceptionally(t); }
        };
        return f;
    }

    @Test
    public void cacheRunsOnWifiAndStopsWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The same toggle starts the cache while wifi is connected and, once the network is
        // cleared, stops it.
        VideoTransferHelper.getInstance().videoCacheStartOrPause();
        assertTrue(VideoManager.getInstance().isCacheRunning());
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoTransferHelper.getInstance().videoCacheStartOrPause();
        assertFalse(VideoManager.getInstance().isCacheRunning());
    }

    @Test
    public void watchHistoryGoesUpAndComesBack() throws Exception {
        // The stub server answers the upload and download; the login's user id 9 matches the
        // record's user.
        StubServer.start();
        AccountManager.login(9, "学员九", "", Collections.emptySet());
        UploadBean bean = new UploadBean();
        bean.setUserId(9);
        bean.setLectureId(21);
        bean.setCourseId(6);
        bean.setTitle("第一讲");
        bean.setChapterName("第一章");
        bean.setUpdateTime(100);
        UploadBeanDao.getInstance().add(context, bean);

        VideoTransferCallback[] cb = new VideoTransferCallback[1];
        CompletableFuture<Boolean> up = done(cb);
        VideoHelper.getInstance().uploadVideoHistory(9, cb[0]);
        // Waits at most ten seconds; a timeout throws and fails the test.
        assertTrue(up.get(10, TimeUnit.SECONDS));
        // After the upload, the stored record's isUpdate flag reads 1.
        assertEquals(1, UploadBeanDao.getInstance().getByLectureId(context, 21).getIsUpdate());

        // The local row is deleted, so the reads after the download can only succeed from the
        // fetched history.
        UploadBeanDao.getInstance().delUploadBeanByLectureId(21, context);
        CompletableFuture<Boolean> down = done(cb);
        // cb[0] now holds the callback done just made for the download's future.
        VideoHelper.getInstance().downloadVideoHistory(9, Collections.emptyMap(), cb[0]);
        assertTrue(down.get(10, TimeUnit.SECONDS));
        assertEquals("第一讲", VideoHelper.getInstance().getLastVideobyCoureseId(6).getTitle());
        // One record comes back for course 6.
        assertEquals(1, VideoHelper.getInstance().getVideoWatchInfo(0, 6).size());
    }
}
