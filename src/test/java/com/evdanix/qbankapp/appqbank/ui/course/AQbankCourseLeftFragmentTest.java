/*
 * Tests the course tab's first list: open classes and system classes. openCourseList logs in,
 * picks SKU 1 and opens the tab on a fresh main screen. The other tests go through the launcher
 * run and MainScreenJobsTest.courseList. All of them tap rows by adapter position, which only
 * works after the list has been laid out.
 */
package com.evdanix.qbankapp.appqbank.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.ui.main.MainScreenJobsTest;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;
import start.FromLauncher;

/** The course tab's first page: today's open classes and the system classes of the chosen SKU. */
@RunWith(RobolectricTestRunner.class)
public class AQbankCourseLeftFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // The SPUtils instance cache is static and would otherwise keep the previous test's
        // preferences.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Polls like the other tests' helpers, but idles once more before the final check, so work
     * posted in the last round runs first.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static RecyclerView list(AQbankMainActivity activity) {
        // Only the course fragment's view holds rlv_course_left; any other tab, or a fragment with
        // no view yet, yields null so that waitFor keeps polling.
        Fragment current = activity.mViewModel.getCurrentFragment();
        View view = current instanceof AQbankCourseFragment ? current.getView() : null;
        return view == null ? null : view.findViewById(R.id.rlv_course_left);
    }

    /** Signs in, opens the course tab and waits for its first page's list, laid out. */
    private RecyclerView openCourseList() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        // SKU 1 is set before the main screen is built; the system-class links asserted below end
        // with this skuId.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        AQbankMainActivity activity = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        // Idling lets the main screen finish posting its tabs before the course tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        ((AQbankTabLayout) activity.findViewById(R.id.aqbank_main_tab)).findViewWithTag("tag_tab_course").performClick();
        // The header, the open classes' title and its three classes, the system classes' title and its class.
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() == 7);

        RecyclerView list = list(activity);
        // Without layout, findViewHolderForAdapterPosition would return null for every row.
        layout(list);
        return list;
    }

    /**
     * A 480×2000 exact box gives the list room to bind the rows the tests tap, up to position 6.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void theFirstPageShowsTheSkusOpenClassesAndAnEndedOnesRecordingPlaysLoggedOut() throws Exception {
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        RecyclerView list = MainScreenJobsTest.courseList(run);
        // The living class comes before the one not started, and the ended one after them.
        assertEquals("会计电算化 直播", text(list, 2, R.id.tv_course_left_open_title));
        assertEquals("会计基础 公开课", text(list, 3, R.id.tv_course_left_open_title));
        assertEquals("会计从业 系统班", text(list, 6, R.id.tv_course_left_class_name));

        // Row 4 is the ended class, and tapping its action button plays the recording even though
        // this run is logged out.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_course_left_open_action).performClick();
        assertTrue(run.next() instanceof LivingVodActivity);
        run.waitFor(() -> RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        // The data handed to the player carries the recording id of the tapped class.
        assertEquals("ocrec-3004", LVDataTransfer.getInstance().getLvData().recordId);

        // Its row opens its detail, where its recording is listed and plays too.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        android.app.Activity detail = run.next();
        run.waitFor(() -> "会计基础 往期公开课".equals(((TextView) detail.findViewById(com.evdanix.opencourse.R.id.oci_tv_info_title)).getText().toString()));
        // The first past-class entry on the detail screen plays too.
        detail.findViewById(com.evdanix.opencourse.R.id.oci_v_last_click_first).performClick();
        assertTrue(run.next() instanceof LivingVodActivity);
        run.waitFor(() -> RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
    }

    @Test
    public void aSubscriptionIsKeptForTheUserOnTheNextStart() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        RecyclerView list = MainScreenJobsTest.courseList(run);
        // The expected label is the opposite of the current one, so the test holds whatever state
        // the row starts in.
        String after = "预约".equals(text(list, 3, R.id.tv_course_left_open_action)) ? "已预约" : "预约";
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_course_left_open_action).performClick();
        // String.valueOf turns a missing toast into "null", so endsWith does not throw while the
        // test polls.
        run.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("预约成功"));

        // Assigning the new screen to run.main makes courseList read the rebuilt screen, so the
        // label must come from the saved subscription.
        run.main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        assertEquals(after, text(MainScreenJobsTest.courseList(run), 3, R.id.tv_course_left_open_action));
    }

    @Test
    public void theSystemClassesMoreOpensTheSkusGoodsList() throws Exception {
        RecyclerView list = openCourseList();
        // Row 5 is the system classes' title row, which holds the "more" link.
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_course_left_more).performClick();
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(pay.webview.PayWebActivity.class.getName(), started.getComponent().getClassName());
        // The goods-list URL ends with the skuId set in openCourseList.
        assertTrue(started.getStringExtra("url").endsWith("&skuId=1"));
    }

    @Test
    public void aSystemClassOpensItsGoodsPage() throws Exception {
        RecyclerView list = openCourseList();
        // Row 6 is the one system class; its goods page URL ends with its class id.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(pay.webview.PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").endsWith("&classId=4001"));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws if the row has no bound holder or lacks the view, so callers must lay the list
        // out first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
