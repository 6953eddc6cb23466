/*
 * Exercises the main course screen in two ways. Through the launcher flow, class 9002's home opens
 * the screen, and the test reads the two progress figures, follows the placement booking link and
 * opens the lesson cache list. Built directly, with a classBean parsed from JSON, the screen's red
 * envelope tap ends in the net_error_tip toast. The launcher test waits through the run's own
 * waitFor, and the direct test uses the local waitFor.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;

import server.StubServer;
import start.FromLauncher;

/** A class's main course, opened from the class home with its classBean. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // Each test starts as user 501. The launcher test logs out again right away.
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Polls up to 250 rounds of 20 ms of looper time plus a 20 ms sleep, then idles once more. It
     * fails if the condition still does not hold.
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
     * Returns null when the view is not in the layout, so a wait on its text stays false while the
     * screen builds, instead of throwing.
     */
    private static String text(CourseActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** From the launcher, class 9002's home › 主线课程: the learn report, the placement booking and the lessons to cache. */
    @Test
    public void theLearnReportAndThePlacementBookingShow() throws Exception {
        AccountManager.logout(); // the launcher run logs in itself
        FromLauncher run = FromLauncher.loggedIn(0);
        AQbankCourseRightFragmentTest.classHome9002(run).findViewById(R.id.v_main_course_bg).performClick();
        CourseActivity activity = (CourseActivity) run.next();

        // Only the student's progress is waited for. The class progress is read right after,
        // without a wait of its own.
        run.waitFor(() -> "55".equals(text(activity, R.id.tv_mine_progress)));
        assertEquals("40", text(activity, R.id.tv_class_progress));

        run.waitFor(() -> activity.findViewById(R.id.rl_interview_layout).getVisibility() == View.VISIBLE);
        assertEquals("预约分班", text(activity, R.id.tv_order_placement));
        activity.findViewById(R.id.tv_order_placement).performClick();
        // nextIntent is the next intent the run saw started. Its data must end with the booking
        // path that carries classStudentId 77002.
        assertTrue(run.nextIntent().getDataString().endsWith("wap/appointment/list?classStudentId=77002"));

        activity.findViewById(R.id.iv_download_white).performClick();
        // The download icon starts another screen, taken with run.next(). Its lesson list has to
        // reach exactly one row.
        android.widget.ListView lessons = run.next().findViewById(R.id.lv_course);
        run.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 1);
    }

    @Test
    public void aClassWithoutLivingRedEnvelopesSaysSo() throws Exception {
        // Only classId, classStudentId, skuId and redpackNotice are set. Gson leaves every other
        // field of the bean at its default.
        ClassListBean classBean = new Gson().fromJson("{\"classId\":9002,\"classStudentId\":77002,\"skuId\":1,"
                + "\"redpackNotice\":1}", ClassListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("classBean", classBean);
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // The envelope view starts hidden or not yet shown, so the test waits until it is visible
        // before tapping.
        waitFor(() -> activity.findViewById(R.id.sdv_red_gif).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.sdv_red_gif).performClick();
        // The network is not turned off in this test. The wait simply needs the latest toast to
        // equal net_error_tip within the polling limit.
        waitFor(() -> activity.getString(R.string.net_error_tip).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
