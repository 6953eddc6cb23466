/*
 * These Robolectric tests cover the class cache screen with its video and courseware tabs. It is
 * opened with a LearnParamBean for class 9002 against the stub server. Each tab is a
 * VideoPdfCacheFragment told apart by its index argument; tab polls for the right one and lays its
 * list out so rows can be tapped. The main test checks that an unbought lesson is refused and
 * queues the bought one. It then runs the download manager until the task reaches 400 and its file
 * holds the stub content, and downloads the courseware. The other test turns the network off and
 * expects a failure toast.
 */
package com.evdanix.ai_class.ui.addofflinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.textdown.DownTaskEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The cache screen of a class's lessons (downType 1): its videos and its courseware tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPdfCacheActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        SkuHelper.setSkuInfo(context, 1, "会计");
        // The task list is kept in a static map across tests: start and end without this lesson's task.
        DuiaDownData.getDownTasks().remove("a31.mp3");
    }

    @After
    public void tearDown() {
        DuiaDownData.getDownTasks().remove("a31.mp3");
    }

    /**
     * Off means no active network info at all, not a disconnected network.
     */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Polls up to 250 rounds of 20 ms looper time plus 20 ms of real time, about 5 seconds, then
     * idles once more before asserting.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** The list of the tab (0 videos, 1 courseware), laid out so that its rows can be tapped. */
    static RecyclerView tab(VideoAndPdfCacheActivity activity, int index, int rows) throws InterruptedException {
        // A single-slot array lets the polling lambda hand the found fragment out. Every poll
        // rescans all fragments, so fragments added after the first poll are still found.
        VideoPdfCacheFragment[] found = new VideoPdfCacheFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its adapter exists; a later match in the loop
                // overwrites an earlier one.
                if (f instanceof VideoPdfCacheFragment && f.getArguments().getInt("index") == index
                        && ((VideoPdfCacheFragment) f).getAdapter() != null) {
                    found[0] = (VideoPdfCacheFragment) f;
                }
            }
            // Done only when the adapter holds exactly the expected row count, so a half-loaded
            // list is never returned.
            return found[0] != null && found[0].getAdapter().getItemCount() == rows;
        });
        RecyclerView list = found[0].getView().findViewById(R.id.rlv_video_pdf_cache);
        // Without this measure and layout at 1080 by 1920 the list has no child views, and
        // getChildAt in the callers would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private VideoAndPdfCacheActivity open() {
        LearnParamBean learnParam = new LearnParamBean();
        learnParam.setClassId(9002);
        learnParam.setUserId(501);
        learnParam.setSkuId(1);
        learnParam.setClassName("会计实务班");
        // The screen reads its class, user, SKU and class name from the learnParamBean extra.
        Intent intent = new Intent(context, VideoAndPdfCacheActivity.class).putExtra("learnParamBean", learnParam);
        return Robolectric.buildActivity(VideoAndPdfCacheActivity.class, intent).setup().get();
    }

    @Test
    public void aBoughtLessonIsCachedAndItsCoursewareDownloaded() throws Exception {
        network(true);
        VideoAndPdfCacheActivity activity = open();
        // The lesson not bought is not offered.
        RecyclerView videos = tab(activity, 0, 2);
        // Row 1 is the lesson that was not bought, and its tap is refused with a toast.
        videos.getChildAt(1).performClick();
        assertEquals("本节课程暂不支持下载", ShadowToast.getTextOfLatestToast());

        Thread.sleep(750);
        videos.getChildAt(0).performClick();
        waitFor(() -> "课程已添加到离线缓存".equals(ShadowToast.getTextOfLatestToast()));
        // The task is keyed by its file name, a31.mp3, which is the key setup and teardown remove.
        DownTaskEntity task = DuiaDownData.getDownTasks().get("a31.mp3");
        assertNotNull(task);
        // The download manager is initialised after the task is queued. The loop then gives it up
        // to six rounds, each of 1 s looper time and 300 ms real time, to reach 400.
        DuiaDownManager.getInstance().init(context, "check");
        for (int i = 0; i < 6 && task.getStatus() != 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
        }
        assertEquals(400, task.getStatus());
        // The saved file must contain the stub server's marker text a31-0123456789, read as UTF-8.
        assertTrue(new String(Files.readAllBytes(new File(task.getFilePath()).toPath()), "UTF-8").contains("a31-0123456789"));

        // The courseware tab lists the lesson with a file and downloads it.
        RecyclerView courseware = tab(activity, 1, 1);
        courseware.getChildAt(0).performClick();
        // The state view is captured once. The poll below lays the list out again each round so
        // pending adapter updates reach the row that holds it.
        TextView state = courseware.getChildAt(0).findViewById(R.id.tv_cache_state);
        waitFor(() -> {
            courseware.layout(0, 0, 1080, 1920);
            return "已缓存".equals(state.getText().toString());
        });
    }

    @Test
    public void withoutNetworkNoLessonIsAsked() throws Exception {
        network(false);
        // With no network, the first tap is refused with a toast.
        RecyclerView videos = tab(open(), 0, 2);
        videos.getChildAt(0).performClick();
        assertEquals("网络连接失败，请检查网络设置！", ShadowToast.getTextOfLatestToast());
    }
}
