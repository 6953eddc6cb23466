/*
 * These Robolectric tests cover the system-class tab of the course centre and the standalone
 * special-and-system page. They reuse the hosting, tab, page, layout and polling helpers of
 * CoursesMainFragmentTest, and read its shared broadcasts list. Each test hosts a fragment, forces
 * a pull-to-refresh, polls until the list holds the expected number of rows, and reads titles from
 * the laid-out list. The banner test also sizes the banner, clicks its first page and reads the
 * bundle of the first broadcast. The last test logs out first and expects a sign-up tap to
 * broadcast a login request.
 */
package com.android.duia.courses.ui;

import static com.android.duia.courses.ui.CoursesMainFragmentTest.broadcasts;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.host;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.laidOut;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.page;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.tabs;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.R;
import com.android.duia.courses.customize.banner.Banner;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The system classes' tab, and the special-and-system page on a host of its own. */
@RunWith(RobolectricTestRunner.class)
public class SystemClassFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the shared setup of CoursesMainFragmentTest, whose static helpers
        // these tests depend on.
        CoursesMainFragmentTest.start();
    }

    /**
     * Reads the title text of the row at an adapter position. findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, so callers pass the list through laidOut first;
     * a null holder would throw here.
     */
    private static String title(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.ssx_course_tv_item_title)).getText().toString();
    }

    @Test
    public void systemTabListsTheSkusSystemClassesAndItsBanners() throws Exception {
        AccountManager.login(42, "学员42", "", Collections.emptySet());
        CoursesMainFragment centre = new CoursesMainFragment();
        host(centre);
        // The child at index 3 of the tab strip is the fourth tab, the one that holds
        // SystemClassFragment.
        tabs(centre).getChildAt(3).performClick();
        View system = page(centre, SystemClassFragment.class).requireView();
        ((SmartRefreshLayout) system.findViewById(R.id.ssx_course_refresh)).autoRefresh();
        RecyclerView list = system.findViewById(R.id.ssx_course_rv);
        // Polls until exactly one row is loaded for the SKU; the expected title is the SKU name
        // followed by 系统班.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("会计从业 系统班", title(laidOut(list), 0));

        Banner banner = system.findViewById(R.id.ssx_course_bn);
        // Visibility and a page count of two are polled together, so the click below finds a page.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getAdapter().getCount() == 2);
        // Measures the banner at exactly 480 by 200 pixels, which gives it a fixed size before its
        // first child is clicked.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.getChildAt(0).performClick();
        // Idling the main looper lets the click's broadcast land in broadcasts before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The click's details travel in the COURSE_BUNDLE_NAME bundle: event type 2, and a jump
        // payload that mentions 公开课指南.
        Bundle click = broadcasts.get(0).getBundleExtra("COURSE_BUNDLE_NAME");
        assertEquals(2, click.getInt("COURSE_EVENT_TYPE"));
        assertTrue(click.getString("COURSE_JUMP_BANNER").contains("公开课指南"));
    }

    @Test
    public void aSkuWithoutBannersHidesTheBanner() throws Exception {
        // Switching to SKU 2 picks a SKU whose one system class still loads while its banner stays
        // hidden.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 2, "初级会计");
        CoursesMainFragment centre = new CoursesMainFragment();
        host(centre);
        tabs(centre).getChildAt(3).performClick();
        View system = page(centre, SystemClassFragment.class).requireView();
        ((SmartRefreshLayout) system.findViewById(R.id.ssx_course_refresh)).autoRefresh();
        RecyclerView list = system.findViewById(R.id.ssx_course_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("初级会计 系统班", title(laidOut(list), 0));
        // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
        assertEquals(View.GONE, system.findViewById(R.id.ssx_course_bn).getVisibility());
    }

    @Test
    public void specialAndSystemPageListsBothKindsAndAsksToLogInToSignUp() throws Exception {
        // When logged out, tapping sign-up does not proceed; instead it broadcasts
        // COURSE_LOGIN_ACTION.
        AccountManager.logout();
        SpecialSystemCoursesFragment page = new SpecialSystemCoursesFragment();
        host(page);
        ((SmartRefreshLayout) page.requireView().findViewById(R.id.ssx_course_refresh)).autoRefresh();
        RecyclerView list = page.requireView().findViewById(R.id.ssx_course_rv);
        // Three rows in all, with the system class last at position 2, after the rows of the other
        // kind.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("会计从业 系统班", title(laidOut(list), 2));

        // Taps the action view inside the system-class row, not the row itself.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ssx_course_tv_item_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("COURSE_LOGIN_ACTION", broadcasts.get(0).getAction());
    }
}
