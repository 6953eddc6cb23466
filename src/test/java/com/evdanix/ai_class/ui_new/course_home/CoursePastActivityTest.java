/*
 * Checks the past class page end to end against the stub server, for both an online and an offline
 * start. Each test sets the network state before `open()` builds the activity, because the page's
 * first load depends on it. The online test follows two entries. The main-lessons entry opens the
 * cache picker. The dialogue entry opens the cache screen, which the test then drives through its
 * own lifecycle and lays out so it can click an item. The offline test checks the page right after
 * setup, without waiting.
 */
package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A past class's page, opened with the class as its callers pass it ("classBean"), and its cache entries. */
@RunWith(RobolectricTestRunner.class)
public class CoursePastActivityTest {
    /**
     * Application context, used to reach the connectivity service and to build the page's intent.
     */
    private Context context;

    /**
     * The stub server is started and a user with id 501 is logged in before any screen is built,
     * so every test opens the page as a logged-in student.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * True installs a connected Wi-Fi network as the active network. False sets the active network
     * to null, which reads as having no network at all.
     */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Polls at most 250 times. Each round advances the main looper by 20 ms of fake time and
     * sleeps 20 ms of real time, so work on other threads can deliver, for a limit of roughly 5
     * seconds. The final idle flushes anything posted before the last check, and the assertion
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * `setup()` runs create, start and resume, so the page reads the class id 9002 and student id
     * 77002 from the extra during its first load.
     */
    private CoursePastActivity open() {
        ClassListBean bean = new ClassListBean();
        bean.setClassId(9002);
        bean.setClassStudentId(77002);
        bean.setSkuId(1);
        bean.setClassTypeTitle("会计初级 冲刺班");
        bean.setClassNo("B02");
        Intent intent = new Intent(context, CoursePastActivity.class).putExtra("classBean", bean);
        return Robolectric.buildActivity(CoursePastActivity.class, intent).setup().get();
    }

    @Test
    public void theTeacherDialoguesOfThePastClassOpenInTheCacheScreen() throws Exception {
        network(true);
        CoursePastActivity activity = open();
        View ms = activity.findViewById(R.id.cl_func_ms);
        // The more-functions block only shows once the online load has answered, so the entry
        // checks wait for it.
        waitFor(() -> activity.findViewById(R.id.sv_more_func).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ms.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_func_yanqi).getVisibility());

        // The main lessons: the cache picker of the class, with its learn parameters.
        activity.findViewById(R.id.cl_func_main).performClick();
        // `getNextStartedActivity` takes started intents one by one in order, so the picker's
        // intent must be read before the next click starts another.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOfflineCacheActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(9002, ((LearnParamBean) picker.getSerializableExtra("learnParamBean")).getClassId());

        ms.performClick();
        Intent cache = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAndPdfCacheActivity.class.getName(), cache.getComponent().getClassName());
        // The default of 1 differs from the expected 2, so a missing extra fails the assertion
        // instead of passing by chance.
        assertEquals(2, cache.getIntExtra("downType", 1));
        org.robolectric.android.controller.ActivityController<VideoAndPdfCacheActivity> controller =
                Robolectric.buildActivity(VideoAndPdfCacheActivity.class, cache).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen hands its tabs the dialogues each time it comes back to the front (onStart);
        // the first hand-over is posted before the pager has made its pages.
        controller.pause().stop().restart().start().resume();
        // After the restart cycle, the screen holds the hand-over that reached the pager's pages.
        VideoAndPdfCacheActivity screen = controller.get();
        RecyclerView dialogues = screen.findViewById(R.id.vp_video_pdf).findViewById(R.id.rlv_video_pdf_cache);
        // Waits until the adapter exists and holds the two dialogues.
        waitFor(() -> dialogues.getAdapter() != null && dialogues.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its child views only when measured and laid out, so without this
        // `getChildAt(0)` would find nothing.
        dialogues.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dialogues.layout(0, 0, 1080, 1920);
        assertEquals("名师面对面 第一讲", ((TextView) dialogues.getChildAt(0).findViewById(R.id.tv_cache_name)).getText().toString());
        // These dialogues name no recording (neither CC nor Gensee): they can't be kept.
        dialogues.getChildAt(0).performClick();
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Offline, the toast and the two-entry layout are checked right after setup with no wait, and
     * the more-functions block stays gone.
     */
    @Test
    public void offlineThePageShowsItsTwoEntriesAtOnce() {
        network(false);
        CoursePastActivity activity = open();
        assertEquals("网络不给力，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_two_function).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sv_more_func).getVisibility());
    }
}
