/*
 * Robolectric tests of PublicClassFragment, the open-classes page that CoursesMainFragment shows
 * first. They reuse CoursesMainFragmentTest's start() and helpers, so the same settings reset, SKU
 * 1 and recorded broadcasts apply. Each test hosts the centre, waits for the two open classes to
 * load, then clicks a row or its action. It checks the subscribe count and label, the detail
 * screen started, and the live and banner events sent as broadcasts. The logged-out test checks
 * that subscribing only asks to log in.
 */
package com.android.duia.courses.ui;

import static com.android.duia.courses.ui.CoursesMainFragmentTest.broadcasts;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.host;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.laidOut;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.page;
import static com.android.duia.courses.ui.CoursesMainFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.R;
import com.android.duia.courses.customize.banner.Banner;
import com.evdanix.frame.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The course centre's open classes: the list and banners of the SKU, subscribing, detail and live. */
@RunWith(RobolectricTestRunner.class)
public class PublicClassFragmentTest {

    @Before
    public void setUp() throws Exception {
        CoursesMainFragmentTest.start();
    }

    /**
     * The list must be laid out first, or the view holder is null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private static RecyclerView openClasses(CoursesMainFragment centre) throws Exception {
        // The page is looked up without clicking a tab because the centre opens on it; the wait
        // covers its two rows coming from the server.
        RecyclerView list = page(centre, PublicClassFragment.class).requireView().findViewById(R.id.ssx_course_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return laidOut(list);
    }

    @Test
    public void subscribesOpensDetailLiveAndBanner() throws Exception {
        AccountManager.login(42, "学员42", "", Collections.emptySet());
        CoursesMainFragment centre = new CoursesMainFragment();
        FragmentActivity activity = host(centre);
        RecyclerView list = openClasses(centre);
        assertEquals("会计基础 公开课", text(row(list, 0), R.id.ssx_course_tv_item_title).getText().toString());

        text(row(list, 0), R.id.ssx_course_tv_item_action).performClick();
        // Two others had subscribed on the server; its count replaces the page's own.
        waitFor(() -> "3人已预约".equals(text(laidOut(list).findViewHolderForAdapterPosition(0).itemView,
                R.id.ssx_course_tv_item_num).getText().toString()));
        assertEquals("已预约", text(row(list, 0), R.id.ssx_course_tv_item_action).getText().toString());

        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.opencourse.info.OpenCourseDetailActivity", detail.getComponent().getClassName());
        // The detail screen gets the class as a string extra, which must contain the id 3101.
        assertTrue(detail.getStringExtra("open_course").contains("3101"));

        text(row(list, 1), R.id.ssx_course_tv_item_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier actions may already have broadcast, so the last entry is the live event (type 3)
        // of the second row.
        Bundle live = broadcasts.get(broadcasts.size() - 1).getBundleExtra("COURSE_BUNDLE_NAME");
        assertEquals(3, live.getInt("COURSE_EVENT_TYPE"));
        assertTrue(live.getString("COURSE_LIVE_EVENT").contains("会计电算化 直播"));

        Banner banner = page(centre, PublicClassFragment.class).requireView().findViewById(R.id.ssx_course_bn);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getAdapter().getCount() == 2);
        // The banner is measured before its first page is clicked; the click must send a banner
        // event (type 2) with position 1.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle click = broadcasts.get(broadcasts.size() - 1).getBundleExtra("COURSE_BUNDLE_NAME");
        assertEquals(2, click.getInt("COURSE_EVENT_TYPE"));
        assertEquals(1, click.getInt("COURSE_BANNER_POSITION"));
    }

    @Test
    public void loggedOutSubscribingAsksToLogIn() throws Exception {
        AccountManager.logout();
        CoursesMainFragment centre = new CoursesMainFragment();
        host(centre);
        RecyclerView list = openClasses(centre);
        text(row(list, 0), R.id.ssx_course_tv_item_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("COURSE_LOGIN_ACTION", broadcasts.get(0).getAction());
        // Logged out, the tap sends COURSE_LOGIN_ACTION first and the action keeps its
        // unsubscribed label.
        assertEquals("预约", text(row(list, 0), R.id.ssx_course_tv_item_action).getText().toString());
    }
}
