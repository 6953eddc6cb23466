/*
 * Checks the expired-class list in two ways. A launcher-driven run opens it from the class list's
 * past-class link and follows a class into its course home. A logged-out run opens it by page code
 * and expects the empty state. waitFor is the polling helper that other tests in this package
 * share. open turns page code 61544 into an intent through IntentHelper.jump, checks that the
 * intent resolves to PastClassesActivity, and builds the activity from it.
 */
package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivityTest;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;

import server.StubServer;
import start.FromLauncher;

/** The expired classes, opened by their page code as the class list's past-class link opens them. */
@RunWith(RobolectricTestRunner.class)
public class PastClassesActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls at most 250 times. Each round moves the main looper 20 ms forward in simulated time
     * and sleeps 20 ms of real time, so background work such as stub server calls can finish; that
     * is about five seconds in all. A final idle runs whatever is left, and the assertion fails if
     * the condition still does not hold.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static PastClassesActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // jump is called with no extras. The intent it starts is read back from the application's
        // shadow instead of being launched.
        IntentHelper.jump(61544, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager checks which activity the intent actually reaches,
        // not only the class name it names.
        assertEquals(PastClassesActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(PastClassesActivity.class, intent).setup().get();
    }

    /** From the launcher, 我的班级 › 查看过期课程 › class 8001: its home shows its service dates, class number and services. */
    @Test
    public void anExpiredClassOpensItsHome() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // The third row of the launcher's class list is used, and its past-class link is clicked
        // only after it becomes visible.
        View past = AQbankCourseRightFragmentTest.myClasses(run).getChildAt(2).findViewById(R.id.tv_class_list_past);
        run.waitFor(() -> past.getVisibility() == View.VISIBLE);
        past.performClick();
        RecyclerView list = AQbankCourseRightFragmentTest.openPage(run, run.nextIntent()).findViewById(R.id.rlv_course_home);
        run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its row views, so the single row can be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        CourseHomeActivity home = (CourseHomeActivity) run.next();
        // The course home receives the class as the parcelable classBean extra, and id 8001
        // confirms which row was opened.
        assertEquals(8001, ((ClassListBean) home.getIntent().getParcelableExtra("classBean")).getClassId());
        run.waitFor(() -> "服务期至2020.01.01".equals(((TextView) home.findViewById(R.id.tv_title_tip)).getText().toString()));
        assertEquals("P01班", ((TextView) home.findViewById(R.id.tv_title_num)).getText().toString());
        run.waitFor(() -> CourseHomeActivityTest.services(home) != null && CourseHomeActivityTest.services(home).getAdapter().getItemCount() == 3);
    }

    @Test
    public void loggedOutShowsNoExpiredClass() throws Exception {
        AccountManager.logout();
        PastClassesActivity activity = open();
        ProgressFrameLayout state = activity.findViewById(R.id.state_past_class);
        // Logged out, the page ends in its empty state. waitFor polls for it because that state
        // may be set only after the activity is built.
        waitFor(state::isEmptyState);
    }
}
