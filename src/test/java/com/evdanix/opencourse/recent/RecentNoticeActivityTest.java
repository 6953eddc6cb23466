/*
 * Reaches the coming-open-classes page through the more link on the course tab's second row,
 * builds that page from the intent the tap starts, and reads its list. setUp and waitFor reset
 * shared state and drive the main looper. Because rows are made and rebound only in a layout pass,
 * layout must run on a list before any row is read, and again after its data changes. The tests
 * read three rows, subscribe to one while logged in, and check that a logged-out tap leaves that
 * row as it was.
 */
package com.evdanix.opencourse.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.opencourse.R;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseFragment;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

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

/** The coming open classes, opened by the "more" of the course tab's open classes. */
@RunWith(RobolectricTestRunner.class)
public class RecentNoticeActivityTest {

    @Before
    public void setUp() throws Exception {
        // The course tab and the notices page both fill from this server's answers.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // SPUtils caches its instances in this static map; clearing it makes this test build fresh
        // ones instead of reusing an earlier test's.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms looper time and 20 ms real sleep; the final check fails the
        // test with a message if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Null until the course fragment is current and has a view, so it is fetched afresh on every
     * poll rather than kept.
     */
    private static RecyclerView courseList(AQbankMainActivity activity) {
        Fragment current = activity.mViewModel.getCurrentFragment();
        View view = current instanceof AQbankCourseFragment ? current.getView() : null;
        return view == null ? null : view.findViewById(com.evdanix.qbankapp.appqbank.R.id.rlv_course_left);
    }

    private static void layout(RecyclerView list) {
        // A height of 2000 px is enough for all seven rows to get view holders, so any position
        // can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** Opens the course tab, taps the open classes' "more" and waits for the page's list. */
    private RecyclerView openNotices() throws Exception {
        // The SKU is set before the main activity is built, so the course tab loads this SKU's
        // classes.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        AQbankMainActivity main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AQbankTabLayout) main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab))
                .findViewWithTag("tag_tab_course").performClick();
        waitFor(() -> courseList(main) != null && courseList(main).getAdapter() != null
                && courseList(main).getAdapter().getItemCount() == 7);
        layout(courseList(main));
        // Position 1 of the course list carries the open classes' more link; tapping it starts the
        // notices page.
        courseList(main).findViewHolderForAdapterPosition(1).itemView
                .findViewById(com.evdanix.qbankapp.appqbank.R.id.tv_course_left_more).performClick();

        // Robolectric only records the intent; the notices activity is built from it on the next
        // lines.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the manifest declares the page", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        RecentNoticeActivity notices = Robolectric.buildActivity(RecentNoticeActivity.class, started).setup().get();
        RecyclerView list = notices.findViewById(R.id.rlv_recent_notice);
        // The course tab's three classes under one day, then the two coming ones under theirs.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // Another 500 ms of looper time after the count settles lets posted updates run before the
        // first layout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        layout(list);
        return list;
    }

    /**
     * Needs a prior layout pass; for a position with no holder, findViewHolderForAdapterPosition
     * returns null and this throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheClassesOnceAndSubscribes() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        RecyclerView list = openNotices();
        assertEquals(7, list.getAdapter().getItemCount());
        // Rows 1, 5 and 6 are read; rows 0 and 4 are the day headers the comment above places
        // before each group.
        assertEquals("会计电算化 直播", text(list, 1, R.id.tv_recent_notice_title));
        assertEquals("会计基础 第四讲", text(list, 5, R.id.tv_recent_notice_title));
        assertEquals("会计基础 第三讲", text(list, 6, R.id.tv_recent_notice_title));

        // Tapping the action of the class at position 5 subscribes to it, shows 预约成功 and raises
        // its count to 13.
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_recent_notice_action).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter's change reaches the row only in a layout pass, so the list is laid out
        // again before the new text is read.
        layout(list);
        assertEquals("已预约", text(list, 5, R.id.tv_recent_notice_action));
        assertEquals("预约人数：13", text(list, 5, R.id.tv_recent_notice_num));
    }

    @Test
    public void loggedOutSubscribingIsNotDone() throws Exception {
        AccountManager.logout();
        RecyclerView list = openNotices();
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_recent_notice_action).performClick();
        // Logged out, 300 ms of looper time after the tap and a new layout still leave the button
        // at 预约.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        layout(list);
        assertEquals("预约", text(list, 5, R.id.tv_recent_notice_action));
    }
}
