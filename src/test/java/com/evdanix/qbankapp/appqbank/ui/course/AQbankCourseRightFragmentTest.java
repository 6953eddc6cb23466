/*
 * Robolectric tests for the course tab's second page, which lists the signed-in user's classes and
 * opens them. Before each test, `setUp` starts the stub server, points utilcode at this test's
 * application, empties its preference cache and selects SKU 1. `myClasses` drives a `FromLauncher`
 * run to that page. It selects the course tab, turns the pager to page 1 and lays the list out
 * until three rows exist: the banners and two classes. `classHome9002` and the live and past-class
 * tests build on that list. The signed-out test builds the main activity directly and finds the
 * page through `openMyClasses`.
 */
package com.evdanix.qbankapp.appqbank.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import start.FromLauncher;

/** The course tab's second page: the signed-in user's classes, each opening its class page. */
@RunWith(RobolectricTestRunner.class)
public class AQbankCourseRightFragmentTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before utilcode and the SKU are set, and before any screen is
        // built.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // SPUtils keeps its instances in the static map `SP_UTILS_MAP`, keyed by preference name.
        // Clearing it by reflection stops this test from reading instances bound to an earlier
        // test's application.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // SKU 1 is stored before any activity starts, so the course tab loads for that SKU.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
    }

    /** Opens the course tab's second page and answers its root view. */
    private static View openMyClasses(AQbankMainActivity activity) throws Exception {
        ((AQbankTabLayout) activity.findViewById(R.id.aqbank_main_tab)).findViewWithTag("tag_tab_course").performClick();
        // Idling runs the tab click's fragment work, so `getCurrentFragment` then answers the
        // course fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment course = activity.mViewModel.getCurrentFragment();
        ((ViewPager) course.getView().findViewById(R.id.vp_course)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's pages are child fragments of the course fragment, so the second page is
        // found by its type.
        for (Fragment page : course.getChildFragmentManager().getFragments()) {
            if (page instanceof AQbankCourseRightFragment) {
                return page.getView();
            }
        }
        // Fails with a clear message instead of a null view when the page was never added.
        throw new AssertionError("no second page");
    }

    /** Taps class 9002 in 我的班级, and fills in the roll card that its class home opens first: the class home. */
    public static Activity classHome9002(FromLauncher run) {
        // Child 0 holds the banners and child 1 is class 9001, so child 2 is class 9002.
        myClasses(run).getChildAt(2).performClick();
        // `run.next()` answers the activity that the tap started, and the roll card is filled on
        // it before it is returned.
        Activity home = run.next();
        run.fillRollCard(home);
        return home;
    }

    /** From the launcher: the course tab's 我的班级, laid out once it lists the banners and the user's two classes. */
    public static RecyclerView myClasses(FromLauncher run) {
        run.tab("tag_tab_course");
        Fragment course = ((AQbankMainActivity) run.main).mViewModel.getCurrentFragment();
        ((ViewPager) course.getView().findViewById(R.id.vp_course)).setCurrentItem(1, false);
        // The list is looked up in the main activity's view tree, which contains the pager's page
        // views.
        RecyclerView list = run.main.findViewById(R.id.rlv_ai_comm_list_data);
        // No frames are drawn here, so each poll measures and lays out the list at 480 by 1600
        // itself. `RecyclerView` only creates child rows during layout.
        run.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            // Three children means the banner row plus the user's two classes.
            return list.getChildCount() == 3;
        });
        return list;
    }

    /** Opens the screen that declares the action of a page code's intent. */
    public static Activity openPage(FromLauncher run, Intent page) {
        // Resolving the implicit intent names the activity that declares its action, and
        // `setClassName` makes the intent explicit so `run.open` can build it. If nothing declares
        // the action, `resolveActivity` returns null and this line throws.
        page.setClassName(run.app, run.app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return run.open(page);
    }

    @Test
    public void theUsersClassesAreListedAndOpenTheirPages() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        RecyclerView list = myClasses(run);
        assertEquals("会计初级 全程班", ((TextView) list.getChildAt(1).findViewById(R.id.tv_class_list_title)).getText().toString());

        // A class of a course bought on the course pages (courseType 1) opens its special class page.
        list.getChildAt(1).performClick();
        // `nextIntent` answers the started intent without building the activity, so only the
        // target and its `classId` extra are checked.
        Intent special = run.nextIntent();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(9001, special.getIntExtra("classId", 0));

        // The other opens its class home, whose main course lists the class's chapters.
        Activity home = classHome9002(run);
        assertEquals(9002, home.getIntent().getIntExtra("classId", 0));
        // The main-course tile opens another screen. Its tab indicator gets one child per chapter
        // after the request returns, so the test waits for two.
        home.findViewById(R.id.v_main_course_bg).performClick();
        ViewGroup tabs = run.next().findViewById(R.id.moretab_indicator);
        run.waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("第一章 税法概论", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theSecondClassesLiveLessonAndMockExamJoinTheirRooms() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        View second = myClasses(run).getChildAt(2);
        second.findViewById(R.id.tv_class_list_living).performClick();
        // The live screen is started only after its request returns, so the test waits until an
        // intent is queued before taking it.
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        Activity living = run.next();
        // The room id is read from the `DWLive` singleton. Waiting for it shows the room was
        // joined, and the following check shows the screen stayed open.
        run.waitFor(() -> "live-31".equals(DWLive.getInstance().getRoomId()));
        assertFalse(living.isFinishing());

        // The same row's mock-exam button is checked the same way, against a different room id.
        second.findViewById(R.id.tv_class_list_mock).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        Activity mock = run.next();
        run.waitFor(() -> "room31".equals(DWLive.getInstance().getRoomId()));
        assertFalse(mock.isFinishing());
    }

    @Test
    public void theListsLastClassLeadsToThePastClasses() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        View past = myClasses(run).getChildAt(2).findViewById(R.id.tv_class_list_past);
        // The past-classes link is shown only once the list's data arrives, so the test waits for
        // it before tapping.
        run.waitFor(() -> past.getVisibility() == View.VISIBLE);
        past.performClick();
        // The link's intent is implicit, so `openPage` resolves it before the class list is read.
        RecyclerView classes = openPage(run, run.nextIntent()).findViewById(R.id.rlv_course_home);
        run.waitFor(() -> classes.getAdapter() != null);
        assertEquals(1, classes.getAdapter().getItemCount());
    }

    @Test
    public void signedOutThePageAsksToSignIn() throws Exception {
        // Logging out before the activity is built makes the page choose its signed-out layout
        // when it is created.
        AccountManager.logout();
        AQbankMainActivity activity = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        View page = openMyClasses(activity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_ai_comm_list_nologin).getVisibility());
        // With no user, the sign-in prompt is visible and the list's container is gone.
        assertEquals(View.GONE, page.findViewById(R.id.rfl_ai_comm_list).getVisibility());
    }
}
