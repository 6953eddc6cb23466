/*
 * Opens MockExamActivity from AQbankMainActivity by posting a ReceiverEvent on the default
 * EventBus, or from the home's mock entry through FromLauncher. The tests check the exam list, the
 * courseware download and reader, the red-list dialog, and a new download after the file is
 * deleted. setUp starts StubServer, clears utilcode's preference cache and logs user 7 in, whose
 * name the red list shows. Rows are read through the adapter's getView, so they don't depend on
 * the ListView's layout.
 */
package com.evdanix.mock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix_mock.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;
import start.FromLauncher;

/** The mock exams of the user's SKU, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MockExamActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // utilcode keeps the preferences of earlier tests (the main screen counts its starts there).
        java.lang.reflect.Field cache = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // User 7's name is the first entry expected in the red list below.
        AccountManager.login(7, "学员7", "", Collections.emptySet());
    }

    /**
     * Polls up to 250 times. Each miss advances the main looper's clock by 20 ms and sleeps 20 ms
     * of real time, so other threads can post their results. That is about 5000 ms of looper time
     * at most. A final idle and assert run even when the condition already held.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** The main screen asked to open the mock exams of the given type; the screen it opens. */
    private MockExamActivity openFromMain(long skuId, int eventType) {
        // Stores the SKU before the main screen is built, named "SKU" plus the id, such as "SKU1".
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), skuId, "SKU" + skuId);
        AQbankMainActivity main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        // Runs the main looper's pending tasks from startup before the event is posted.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new ReceiverEvent(eventType));
        // Pops the start recorded on the application. The assert checks that the event led to
        // MockExamActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MockExamActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is fed to a new controller, so the screen gets the extras the main
        // screen gave it.
        return Robolectric.buildActivity(MockExamActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a new row on each call. Clicks and
        // text reads therefore use whatever listeners and data getView sets at that moment.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theExamsAreListedAndTheirCoursewareDownloadsAndOpens() throws Exception {
        MockExamActivity activity = openFromMain(1, 5);
        ListView list = activity.findViewById(R.id.lv_mock_exam);
        // Waits for two exams in the list of SKU 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("会计基础考试估分", ((TextView) row(list, 0).findViewById(R.id.tv_mock_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());

        row(list, 0).findViewById(R.id.tv_mock_courseware).performClick();
        // The label changes to "查看课件" once the download has finished. The second click then opens
        // the reader.
        waitFor(() -> "查看课件".equals(((TextView) row(list, 0).findViewById(R.id.tv_mock_courseware)).getText().toString()));
        row(list, 0).findViewById(R.id.tv_mock_courseware).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenTextActivity.class.getName(), open.getComponent().getClassName());
        // The reader's filePath must point to a file that is not empty.
        assertTrue(new java.io.File(open.getStringExtra("filePath")).length() > 0);

        row(list, 1).findViewById(R.id.tv_mock_red).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CourseLivingRedDialog));
        CourseLivingRedDialog red = (CourseLivingRedDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseLivingRedDialog).findFirst().get();
        // Row 1's red button opens CourseLivingRedDialog, whose list holds two names with their
        // scores.
        assertEquals(Arrays.asList("学员7 98分", "学员12 96分"), red.getRedList());
    }

    @Test
    public void aCoursewareRemovedFromStorageIsDownloadedAgain() throws Exception {
        // Mock lists of earlier tests stay on the event bus: each would answer the taps and events.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Setting EventBus's static defaultInstance to null makes the next getDefault() build a
        // new bus, with none of the earlier subscribers.
        bus.setAccessible(true);
        bus.set(null, null);
        MockExamActivity activity = openFromMain(1, 5);
        ListView list = activity.findViewById(R.id.lv_mock_exam);
        waitFor(() -> list.getAdapter().getCount() == 2);
        row(list, 0).findViewById(R.id.tv_mock_courseware).performClick();
        waitFor(() -> "查看课件".equals(((TextView) row(list, 0).findViewById(R.id.tv_mock_courseware)).getText().toString()));
        // Deletes the downloaded file that the reader was given.
        new java.io.File(openCourseware(activity, list)).delete();

        // The courseware files changed (the event the courseware manager posts); the courseware is tapped again.
        EventBus.getDefault().post(new com.evdanix.textdown.download.courseware.DownloadEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0).findViewById(R.id.tv_mock_courseware).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No reader opened for the missing file; the tap started a download instead, which the
        // next wait checks.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> "查看课件".equals(((TextView) row(list, 0).findViewById(R.id.tv_mock_courseware)).getText().toString()));
        // The file the reader gets after the new download is not empty.
        assertTrue(new java.io.File(openCourseware(activity, list)).length() > 0);
    }

    /** Taps the first exam's courseware; the file that the reader it opens shows. */
    private static String openCourseware(MockExamActivity activity, ListView list) {
        row(list, 0).findViewById(R.id.tv_mock_courseware).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = null;
        // Drains every start recorded on the activity and keeps the last. If nothing was started,
        // open stays null and the return throws NullPointerException.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            open = next;
        }
        return open.getStringExtra("filePath");
    }

    @Test
    public void theHomesMockEntryListsTheSkusContest() throws Exception {
        // Logs out first, so loggedIn(0) does its own login.
        AccountManager.logout();
        FromLauncher run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_home");
        ((AQbankMainActivity) run.main).mViewModel.getCurrentFragment().getView().findViewById(R.id.ll_mock).performClick();
        java.util.ArrayList<View> more = new java.util.ArrayList<>();
        // Clicks the first view on the next activity whose text contains "更多".
        run.next().getWindow().getDecorView().findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        MockExamActivity activity = (MockExamActivity) run.next();
        ListView list = activity.findViewById(R.id.lv_mock_exam);
        // The list from the home's entry holds a single contest.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("会计基础模考大赛", ((TextView) row(list, 0).findViewById(R.id.tv_mock_name)).getText().toString());
    }
}
