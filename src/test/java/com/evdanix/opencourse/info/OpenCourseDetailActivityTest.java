/*
 * Opens an open class's detail page the way a user does. A freshly built main activity's course
 * tab is opened and the fourth row of its list tapped, and Robolectric builds the detail activity
 * from the intent that tap starts. setUp starts the stub server and resets shared singletons
 * before each test, and waitFor drives the main looper until the views, which load asynchronously,
 * reach the expected state. One test subscribes as a logged-in user and checks the count and
 * button; the other checks that a logged-out tap changes nothing.
 */
package com.evdanix.opencourse.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.facebook.drawee.backends.pipeline.Fresco;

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

/** An open class's detail, opened from the course tab's list of open classes. */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before anything loads, since the course list and the detail both fill from
        // server answers.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        if (!Fresco.hasBeenInitialized()) {
            // Fresco refuses a second initialize, so it is set up only when no earlier test
            // already did.
            Fresco.initialize(RuntimeEnvironment.getApplication(), null, null, false);
        }
        // SPUtils caches its instances in this static map; clearing it makes this test build fresh
        // ones instead of reusing those an earlier test left.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms looper time plus 20 ms real sleep, about five seconds of each:
        // the sleep lets other threads deliver, the idle runs what they post.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that never held fails here
        // with this message.
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static RecyclerView list(AQbankMainActivity activity) {
        Fragment current = activity.mViewModel.getCurrentFragment();
        // Null while another tab is current or the fragment has no view yet, so waitFor can poll
        // it before the tab is shown.
        View view = current instanceof AQbankCourseFragment ? current.getView() : null;
        return view == null ? null : view.findViewById(com.evdanix.qbankapp.appqbank.R.id.rlv_course_left);
    }

    /** Opens the course tab, taps the open class not started yet and opens the page it starts. */
    private OpenCourseDetailActivity openDetail() throws Exception {
        // The SKU is set before the main activity is built, so the course tab loads the classes of
        // this SKU.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        AQbankMainActivity main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AQbankTabLayout) main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab))
                .findViewWithTag("tag_tab_course").performClick();
        // Each part is checked for null in turn, then the list must hold all seven rows.
        waitFor(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 7);
        RecyclerView list = list(main);
        // Measure and layout create the rows; the 2000 px height keeps row 3 on screen, or
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        // Robolectric only records the started intent; the detail activity is built from it below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the manifest declares the page", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        OpenCourseDetailActivity detail = Robolectric.buildActivity(OpenCourseDetailActivity.class, started).setup().get();
        // The title is filled after loading, so waiting on it means the detail's data has arrived.
        waitFor(() -> "会计基础 公开课".contentEquals(text(detail, R.id.oci_tv_info_title)));
        return detail;
    }

    private static CharSequence text(OpenCourseDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    @Test
    public void theDetailShowsTheClassAndSubscribes() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        OpenCourseDetailActivity detail = openDetail();
        assertEquals("王老师", text(detail, R.id.oci_tv_teacher_name).toString());
        assertEquals("预约人数：120", text(detail, R.id.oci_tv_subscribe_num).toString());
        assertEquals("会计基础 第二讲", text(detail, R.id.oci_tv_last_name_second).toString());
        assertEquals(View.GONE, detail.findViewById(R.id.oci_tv_last_name_three).getVisibility());

        // Subscribing shows the 预约成功 toast, turns the button to 已预约 and lifts the count from 120
        // to 121.
        detail.findViewById(R.id.oci_sdv_bt).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已预约", text(detail, R.id.oci_tv_bt).toString());
        assertEquals("预约人数：121", text(detail, R.id.oci_tv_subscribe_num).toString());
        detail.onBackPressed();
    }

    @Test
    public void loggedOutTheButtonDoesNotSubscribe() throws Exception {
        AccountManager.logout();
        OpenCourseDetailActivity detail = openDetail();
        detail.findViewById(R.id.oci_sdv_bt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Logged out, the tap shows no toast at all, the button text stays hidden and the count
        // stays at 120.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.oci_tv_bt).getVisibility());
        assertEquals("预约人数：120", text(detail, R.id.oci_tv_subscribe_num).toString());
        detail.onBackPressed();
    }
}
