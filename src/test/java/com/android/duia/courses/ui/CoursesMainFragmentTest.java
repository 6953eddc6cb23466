/*
 * Robolectric tests of CoursesMainFragment and CoursesMainNewFragment hosted in a plain
 * FragmentActivity, checking their tabs and the pages behind them. start() resets the shared state
 * and records the pages' local broadcasts, and PublicClassFragmentTest reuses it along with the
 * static helpers. Each test logs in or out, hosts a centre, clicks tabs and rows, then checks list
 * contents, the activity started, or the broadcasts recorded. Server replies arrive
 * asynchronously, so waitFor spins the main looper until a condition holds, and laidOut sizes a
 * list so that its rows have view holders to click.
 */
package com.android.duia.courses.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.R;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The course centre: its tabs, my classes, and the special courses' orders and classes. */
@RunWith(RobolectricTestRunner.class)
public class CoursesMainFragmentTest {

    /**
     * Filled by the receiver registered in start() and emptied there, so index 0 is the first
     * broadcast of the current test; PublicClassFragmentTest reads it too.
     */
    static final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Starts the server stand-in, clears the settings, picks SKU 1 and records the pages' broadcasts. */
    static void start() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // SPUtils keeps its instances in a private static map, so this clears it by reflection;
        // the next lookup then builds new instances rather than reusing ones left by an earlier
        // test.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // SKU 1 is the one whose lists the assertions below expect.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        broadcasts.clear();
        // Both actions the pages send are recorded, the login request and the course events, which
        // carry their data in the COURSE_BUNDLE_NAME bundle.
        IntentFilter filter = new IntentFilter("COURSE_LOGIN_ACTION");
        filter.addAction("COURSE_ACTION");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each advancing the looper clock 20 ms and sleeping 20 ms of real time:
        // about five seconds of each. The real sleep lets replies produced off the main thread
        // arrive, and the final idle runs whatever they posted before the assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at exactly 480 by 1600. Without a layout the list has
        // created no rows, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Hosts the course centre as its host does, with the SKUs of my classes. */
    static FragmentActivity host(Fragment centre) {
        Bundle args = new Bundle();
        // The SKUs of my classes are passed as a serializable list holding only SKU 1.
        args.putSerializable("sku_list", new ArrayList<>(Collections.singletonList(1)));
        centre.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        // commitNow attaches the centre at once; the idle then runs the work the pages posted
        // while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Fragment> T page(Fragment centre, Class<T> type) {
        // Returns the first child page of the type, or null when no such page has been created
        // yet.
        for (Fragment page : centre.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }

    static ViewGroup tabs(Fragment centre) {
        // Tabs are addressed by child index of R.id.tab_layout: 0 is my classes, 2 the special
        // courses.
        return centre.requireView().findViewById(R.id.tab_layout);
    }

    @Test
    public void opensOnOpenClassesAndMyClassesListTheUsersClass() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        CoursesMainFragment centre = new CoursesMainFragment();
        FragmentActivity activity = host(centre);
        ViewPager pager = centre.requireView().findViewById(R.id.ssx_course_vp_tab_host);
        // The centre opens on index 1, the open classes, not on my classes at index 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("专题课", ((TextView) tabs(centre).getChildAt(2)).getText().toString());

        tabs(centre).getChildAt(0).performClick();
        SSXCourseAIClassFragment mine = page(centre, SSXCourseAIClassFragment.class);
        RecyclerView list = mine.requireView().findViewById(R.id.ssx_course_recycler);
        // The class list comes from the server after the tab click, hence the wait for its single
        // row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        TextView row = (TextView) laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会计初级 全程班", row.getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity", started.getComponent().getClassName());
        // The row click must start the course home screen, passing the class under the "classBean"
        // extra.
        assertTrue(started.hasExtra("classBean"));
    }

    @Test
    public void loggedOutMyClassesAskToLogIn() throws Exception {
        AccountManager.logout();
        CoursesMainFragment centre = new CoursesMainFragment();
        host(centre);
        tabs(centre).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = page(centre, SSXCourseAIClassFragment.class).requireView();
        // Logged out, the page shows an empty state with a login hint instead of loading classes.
        assertEquals("登录后查看我的班级", ((TextView) mine.findViewById(R.id.ssx_course_tv_empty_hint)).getText().toString());

        mine.findViewById(R.id.ssx_course_iv_empty_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty state's action sends COURSE_LOGIN_ACTION rather than opening a screen.
        assertEquals("COURSE_LOGIN_ACTION", broadcasts.get(0).getAction());
    }

    @Test
    public void specialCoursesOrderUnpaidOpenDetailAndGoToClass() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        CoursesMainFragment centre = new CoursesMainFragment();
        FragmentActivity activity = host(centre);
        tabs(centre).getChildAt(2).performClick();
        View special = page(centre, SpecialCoursesFragment.class).requireView();
        ((SmartRefreshLayout) special.findViewById(R.id.ssx_course_refresh)).autoRefresh();
        RecyclerView list = special.findViewById(R.id.ssx_course_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("立即报名", ((TextView) second.findViewById(R.id.ssx_course_tv_item_action)).getText().toString());
        second.findViewById(R.id.ssx_course_tv_item_action).performClick();
        // Course 2 is unpaid: its action asks the server and shows the unpaid toast, which only
        // appears after the reply.
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle detail = broadcasts.get(0).getBundleExtra("COURSE_BUNDLE_NAME");
        // A row click sends a detail event (type 1) with jump code 202 instead of starting an
        // activity.
        assertEquals(202, detail.getInt("COURSE_JUMP_DETAIL"));
        assertEquals(1, detail.getInt("COURSE_EVENT_TYPE"));

        // The bought course opens its class, then the centre turns to my classes.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.ssx_course_tv_item_action).performClick();
        assertEquals("com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Moves the looper clock 1100 ms ahead so that the centre's delayed turn to my classes has
        // run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(0, ((ViewPager) centre.requireView().findViewById(R.id.ssx_course_vp_tab_host)).getCurrentItem());
    }

    @Test
    public void newCentreTitlesItsPagesAndOpensOnMyClasses() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        CoursesMainNewFragment centre = new CoursesMainNewFragment();
        host(centre);
        ViewGroup tabs = centre.requireView().findViewById(R.id.ssx_course_tl_tab_host);
        assertEquals(4, tabs.getChildCount());
        assertEquals("直播公开课", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, ((ViewPager) centre.requireView().findViewById(R.id.ssx_course_vp_tab_host)).getCurrentItem());
    }
}
