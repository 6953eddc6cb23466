/*
 * Runs DuiaDownManager's real downloads against the stub server over a WiFi connection. It queues
 * a file by URL and a video by id through addTaskSimple, checking the codes returned for an
 * unsupported task, a new task and a repeated task. It then starts the manager's check loop, waits
 * for both tasks to reach status 400, and reads their files for the server's content.
 */
package com.evdanix.duiadown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evdanix.textdown.DownTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StubServer;

/** Downloads as the cache screens start them: a courseware file and a CC video, on WiFi. */
@RunWith(RobolectricTestRunner.class)
public class DuiaDownManagerTest {

    @Test
    public void queuedTasksDownloadIntoTheirFiles() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DuiaDownManager manager = DuiaDownManager.getInstance();

        // Type 0 with an empty URL is refused, returning 40 and showing a toast.
        assertEquals(40, manager.addTaskSimple(0, "", null));
        assertEquals("暂不支持下载！", ShadowToast.getTextOfLatestToast());
        // The first add returns 10 and the same URL again returns 20, so a duplicate is not queued
        // a second time.
        assertEquals(10, manager.addTaskSimple(30, "/video/courseware?lectureId=1", "会计"));
        assertEquals(20, manager.addTaskSimple(30, "/video/courseware?lectureId=1", "会计"));
        assertEquals(10, manager.addTaskSimple(20, "cc-v1", null));
        // The URL task is keyed by "courseware", the last path segment before the query, and the
        // video by the name that getFileName gives its id.
        DownTaskEntity file = DuiaDownData.getDownTasks().get("courseware");
        DownTaskEntity video = DuiaDownData.getDownTasks().get(manager.getFileName("cc-v1"));

        // The tasks only start once init sets the check loop going.
        manager.init(context, "check");
        // Up to six rounds, each of one second of looper time plus 300 ms of real sleep, ending
        // early when both tasks reach 400.
        for (int i = 0; i < 6 && (file.getStatus() != 400 || video.getStatus() != 400); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
        }
        assertEquals(400, file.getStatus());
        assertEquals(400, video.getStatus());
        // The file contents are compared with text that the stub server serves, so the bytes
        // really came from the request.
        assertTrue(new String(Files.readAllBytes(new File(file.getFilePath()).toPath()), "UTF-8").contains("第一讲 讲义"));
        assertTrue(new String(Files.readAllBytes(new File(video.getFilePath()).toPath()), "UTF-8").contains("0123456789abcdef"));
    }
}
