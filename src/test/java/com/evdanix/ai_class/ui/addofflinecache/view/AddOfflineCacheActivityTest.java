/*
 * These Robolectric tests cover the offline-cache picker for a class's lessons. They run against
 * the stub server with a logged-in student and a WiFi network faked through the
 * ConnectivityManager shadow. Setup clears the static download-task map and waits until class 9001
 * is known to the class list. The long test goes from the launcher to the picker and adds a lesson
 * offline. It then follows the lesson's task through statuses 300 and 400 in the cache screen and
 * plays the cached recording. The short test opens a class the user lacks through AiClassHelper's
 * jump and expects a refusal.
 */
package com.evdanix.ai_class.ui.addofflinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;

import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;
import kit.down.base.common.DownConfig;

import server.StubServer;
import start.FromLauncher;

/** The offline cache picker of a class's lessons, opened as the past-class download dialog opens it, and a lesson cached. */
@RunWith(RobolectricTestRunner.class)
public class AddOfflineCacheActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        AccountManager.setStudentInfo(9501, "9501");
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        // WiFi is on at the start, so adding a lesson is allowed; the main test switches it off
        // and on again.
        wifi(RuntimeEnvironment.getApplication(), true);
        DuiaDownData.getDownTasks().clear(); // the tasks of earlier tests in this process
        // Fetches the class list over the stub server, then polls until class 9001 appears, so
        // every test starts with that class known.
        AiClassFrameHelper.getClassListByNet(null);
        waitFor(() -> AiClassFrameHelper.findClassById(9001) != null);
    }

    /**
     * Polls up to 250 rounds of 20 ms looper time plus 20 ms of real time, then idles fully so
     * posted work runs before the final check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * The jump helper records the started intent on the host's shadow. That intent, with its
     * extras, is then used to build the picker.
     */
    private static AddOfflineCacheActivity open(int classId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AiClassHelper.jumpAddOfflineCacheActivity(host, classId, null, null, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AddOfflineCacheActivity.class, intent).setup().get();
    }

    @Test
    public void theClassLessonsListAndADownloadableOneIsCachedAndPlays() throws Exception {
        // From the launcher: 我的班级 › 9001's download icon.
        AccountManager.logout();
        // The launcher run logs in on its own, which is why the setup account is logged out just
        // before.
        FromLauncher run = FromLauncher.loggedIn(0);
        // Child 1 of the class list is class 9001's entry, which leads to the page with the
        // download icon.
        AQbankCourseRightFragmentTest.myClasses(run).getChildAt(1).performClick();
        run.next().findViewById(R.id.iv_download_white).performClick();
        AddOfflineCacheActivity activity = (AddOfflineCacheActivity) run.next();
        ListView list = activity.findViewById(R.id.lv_course);
        // Two rows: the recorded lesson at position 0 and the mock exam lesson at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // A mock exam lesson can't be kept offline.
        list.performItemClick(null, 1, 1);
        assertEquals("本节课程暂不支持下载", ShadowToast.getTextOfLatestToast());

        // A recorded lesson is kept: in 我的缓存 it waits under 下载中 while there is no network, and
        // once 全部开始 is tapped on WiFi it downloads into the app's folder and is under 已缓存.
        Thread.sleep(1100);
        // The recorded lesson's tap is accepted, and the toast confirms it was queued.
        list.performItemClick(null, 0, 0);
        waitFor(() -> "课程已添加到离线缓存".equals(ShadowToast.getTextOfLatestToast()));
        // Dropping the network right after queuing leaves the task waiting, and status 300 is what
        // it is polled for while offline.
        wifi(RuntimeEnvironment.getApplication(), false);
        // The map was cleared in setup, so its only task is this lesson's.
        DownTaskEntity task = DuiaDownData.getDownTasks().values().iterator().next();
        waitFor(() -> task.getStatus() == 300);
        activity.findViewById(R.id.tv_mycache).performClick();
        // My-cache is recorded on the application's shadow. Its intent is resolved to an activity
        // name, so the check holds however the target is named in the intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineCacheActivity.class.getName(), activity.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        Activity cache = Robolectric.buildActivity(OfflineCacheActivity.class, page).setup().get();
        cache.findViewById(R.id.tv_tab_downloading).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView downloading = cache.findViewById(R.id.lv_downloading);
        // row reads position 1, skipping the header at position 0.
        assertEquals("第一讲 会计概述", row(downloading, R.id.tv_downloading_name));
        wifi(RuntimeEnvironment.getApplication(), true);
        // The network is switched on through the application and through the cache screen's own
        // context before the start-all tap.
        wifi(cache, true);
        // Position 0 of the downloading list is the header, whose view takes the 全部开始 tap.
        downloading.getAdapter().getView(0, null, downloading).performClick();
        // With the network back, the task is polled until it reaches status 400; after that the
        // lesson is listed under the cached tab.
        waitFor(() -> task.getStatus() == 400);
        cache.findViewById(R.id.tv_tab_cached).performClick();
        ListView cached = cache.findViewById(R.id.lv_download);
        assertEquals("第一讲 会计概述", row(cached, R.id.tv_downloaded_name));
        cached.getAdapter().getView(0, null, cached).performClick(); // 缓存更多 opens this picker again
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddOfflineCacheActivity.class.getName(), activity.getPackageManager().resolveActivity(more, 0).activityInfo.name);

        // The cached lesson plays its downloaded recording in the player.
        cached.getAdapter().getView(1, null, cached).performClick();
        assertTrue(run.next() instanceof LivingVodActivity);
        run.waitFor(() -> RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        // The player is given a path under DownConfig.downDir, so it plays the downloaded record
        // rather than a remote one.
        assertEquals(DownConfig.downDir + "0/gs3101/record.xml", LVDataTransfer.getInstance().getLvData().filePath);
    }

    /**
     * Passing false sets no active network info at all, rather than a disconnected one.
     */
    private static void wifi(Context context, boolean on) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** The text of the first row under a list's header. */
    private static String row(ListView list, int text) {
        return ((TextView) list.getAdapter().getView(1, null, list).findViewById(text)).getText().toString();
    }

    @Test
    public void aClassTheUserDoesNotHaveIsRefused() {
        // Class 9999 is not among the user's classes, so the picker shows a toast and is already
        // finishing.
        AddOfflineCacheActivity activity = open(9999);
        assertEquals("您尚未开通权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
