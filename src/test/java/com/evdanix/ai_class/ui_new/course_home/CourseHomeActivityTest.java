/*
 * Drives the class home from the launcher flow and checks many of its parts. These are the service
 * list and what its entries open, a roll card that keeps opening until it is saved, a mock exam
 * taken and handed in, the homework list before and after a hand-in, a teacher dialogue
 * subscription, the jump back to the main screen's courses tab, an offline service tap, and the
 * offline cache offered once the class has passed. The run field holds the FromLauncher session
 * each test starts, and row(), paper() and works() rely on it, so it must be set first. services()
 * forces a measure and layout of the home's list so that rows bind before the nested service list
 * is read.
 */
package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNewTest;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.ai_class.ui_new.teacher_dialogue.TeacherDialogueListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseFragment;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import server.StubServer;
import start.FromLauncher;

/** The class home, opened from the launcher's class list. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeActivityTest {

    /**
     * Set in setUp from RuntimeEnvironment and used for Utils.init and for reading starts from the
     * application's shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Each test sets this through openClass9002 or FromLauncher.loggedIn. row, paper and works
     * read it, so they only work after it is set.
     */
    private FromLauncher run;

    /** From the launcher as user 501: the courses tab's class 9002 opens its class home. */
    private CourseHomeActivity openClass9002() throws Exception {
        run = FromLauncher.loggedIn(0);
        // classHome9002, from another test class, walks the launcher flow to class 9002's home and
        // returns it.
        return (CourseHomeActivity) AQbankCourseRightFragmentTest.classHome9002(run);
    }

    /** The teacher dialogue lesson's row of the class home, once it shows. */
    private View dialogue(CourseHomeActivity activity) {
        return row(activity, R.id.tv_td_sub_num);
    }

    /** The class home's row that holds this view, once it shows. */
    private View row(CourseHomeActivity activity, int id) {
        // Each poll lays the list out through services(), then scans the bound children. The last
        // child holding the id wins, and the wait fails if no child has it.
        RecyclerView list = activity.findViewById(R.id.rlv_course_home);
        View[] row = new View[1];
        run.waitFor(() -> {
            services(activity);
            for (int i = 0; i < list.getChildCount(); i++) {
                // row is a one-slot array because the lambda cannot assign a local. A child
                // without the id keeps the earlier match.
                row[0] = list.getChildAt(i).findViewById(id) != null ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The answer screen that a tap started, once its paper's one title came. */
    private com.evdanix.qbank.ui.answer.QbankAnswerActivity paper() {
        // Takes the next activity the run saw started and waits until its view model holds exactly
        // one title.
        com.evdanix.qbank.ui.answer.QbankAnswerActivity answer = (com.evdanix.qbank.ui.answer.QbankAnswerActivity) run.next();
        run.waitFor(() -> answer.getViewModel().getTitleCount() == 1);
        return answer;
    }

    public static RecyclerView services(CourseHomeActivity activity) {
        // Lays the home list out at 480x4000 so RecyclerView binds rows far down the list. It then
        // takes the first bound row of type SERVICE_ADP and lays out that row's nested list at
        // 480x200 so its items exist as children. It returns null while no such row is bound, so
        // callers poll it.
        RecyclerView list = activity.findViewById(R.id.rlv_course_home);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A position of the service type that is not bound yet has no view holder and is
            // skipped.
            if (list.getAdapter().getItemViewType(i) == CourseHomeAdapter.SERVICE_ADP && list.findViewHolderForAdapterPosition(i) != null) {
                RecyclerView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rlv_service_subject);
                row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                row.layout(0, 0, 480, 200);
                return row;
            }
        }
        return null;
    }

    /**
     * Finds an item by its shown name. It throws AssertionError when no child shows that name,
     * which also happens when the nested list was never laid out.
     */
    private static View service(RecyclerView row, String name) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_service_name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no service " + name);
    }

    @Test
    public void theClassHomeListsTheClassesServicesAndOpensThem() throws Exception {
        CourseHomeActivity activity = openClass9002();
        assertEquals("会计初级 冲刺班 (试听)", ((TextView) activity.findViewById(R.id.tv_title_name_fl)).getText().toString());
        // The server's four services of the class, after the extension entrance the student may use.
        waitFor(() -> services(activity) != null && services(activity).getAdapter().getItemCount() == 5);
        // The extension entry comes first, ahead of the server's services.
        RecyclerView row = services(activity);
        assertEquals("课程延期", ((TextView) row.getChildAt(0).findViewById(R.id.tv_service_name)).getText().toString());
        // The 转班 entry's tip icon has to be visible.
        assertEquals(View.VISIBLE, service(row, "转班").findViewById(R.id.iv_service_tip).getVisibility());

        service(row, "班级公告").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice entry starts a view intent whose URL carries the class type, class and sku:
        // 502, 9002 and 1.
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notices.getAction());
        assertTrue(notices.getDataString(), notices.getDataString().contains("wap/notice/list?classTypeId=502&classId=9002&skuId=1"));

        // The teacher dialogue lesson of the class shows, and "more" opens the class's lessons.
        View dialogue = dialogue(activity);
        assertEquals("名师对话：备考规划", ((TextView) dialogue.findViewById(R.id.tv_td_course_name)).getText().toString());
        dialogue.findViewById(R.id.v_td_more_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "More" starts TeacherDialogueListActivity with classId 9002 as an int extra.
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDialogueListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(9002, more.getIntExtra("classId", 0));
    }

    @Test
    public void theClassHomeOpensTheRollCardUntilItIsSaved() throws Exception {
        run = FromLauncher.loggedIn(0);
        // The third entry of the launcher's class list, at index 2, opens this class's home.
        AQbankCourseRightFragmentTest.myClasses(run).getChildAt(2).performClick();
        CourseHomeActivity home = (CourseHomeActivity) run.next();
        // 501's card has no course basics yet: the home opens it, and a tap only opens it again.
        assertEquals(RollForClassActivity.class.getName(), run.startedIntent().getComponent().getClassName());
        waitFor(() -> services(home) != null && services(home).getAdapter().getItemCount() == 5);
        service(services(home), "班级公告").performClick();
        // fillRollCard is given the home and completes the card.
        run.fillRollCard(home);

        service(services(home), "班级公告").performClick();
        // After the card is saved, the same tap starts a view intent instead of the card.
        assertEquals(Intent.ACTION_VIEW, run.nextIntent().getAction());
        // The saved card is kept: the class opens without it.
        AQbankCourseRightFragmentTest.myClasses(run).getChildAt(2).performClick();
        CourseHomeActivity again = (CourseHomeActivity) run.next();
        waitFor(() -> services(again) != null && services(again).getAdapter().getItemCount() == 5);
        service(services(again), "班级公告").performClick();
        assertEquals(Intent.ACTION_VIEW, run.nextIntent().getAction());
    }

    @Test
    public void thePastMockExamIsListedAndHandedInOffersItsReport() throws Exception {
        CourseHomeActivity home = openClass9002();
        View mock = row(home, R.id.tv_mock_exam_bt);
        // The mock row is used only once its button reads "开始考试".
        run.waitFor(() -> "开始考试".equals(((TextView) mock.findViewById(R.id.tv_mock_exam_bt)).getText().toString()));
        // 更多 lists the class's mock exams, the home's first.
        run.drain();
        mock.findViewById(R.id.tv_mock_more).performClick();
        android.widget.ListView exams = AQbankCourseRightFragmentTest.openPage(run, run.nextIntent()).findViewById(R.id.lv_mock_exam);
        // The list of mock exams has to hold two exams.
        run.waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 2);
        assertEquals("第一次模考", ((TextView) exams.getAdapter().getView(0, null, exams).findViewById(R.id.tv_mock_name)).getText().toString());

        run.drain();
        mock.findViewById(R.id.v_exam_click).performClick();
        // v_exam_click opens the exam, and paper() waits until its one title is loaded.
        com.evdanix.qbank.ui.answer.QbankAnswerActivity exam = paper();
        assertEquals("下列属于流动资产的是哪一项？", exam.getViewModel().getTitle(1).getDes());
        run.waitFor(() -> exam.findViewById(com.evdanix.qbank.R.id.select_layout) != null);
        // Answer B is picked by the tag on its option view. The answer card then opens, and the
        // submit button brings up the confirm dialog.
        exam.findViewById(com.evdanix.qbank.R.id.select_layout).findViewWithTag("B").performClick();
        exam.findViewById(com.evdanix.qbank.R.id.qbank_title_iv_tika).performClick();
        exam.findViewById(com.evdanix.qbank.R.id.qbank_tika_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.evdanix.qbank.R.id.qbank_dialog_confirm).performClick(); // 交卷
        // The exam finishing marks the hand-in. paper() then takes the screen started after it,
        // once its one title is there.
        run.waitFor(exam::isFinishing);
        paper();

        // backTo returns the run to the home, so its rows refresh with the submitted exam.
        run.backTo(home);
        run.waitFor(() -> "查看报告".equals(((TextView) row(home, R.id.tv_mock_exam_bt).findViewById(R.id.tv_mock_exam_bt)).getText().toString()));
        // B is the title's answer: the ended exam shows the 1 point that it earned.
        assertEquals("1", ((TextView) row(home, R.id.tv_mock_exam_bt).findViewById(R.id.tv_mock_score_num)).getText().toString());
        row(home, R.id.tv_mock_exam_bt).findViewById(R.id.v_exam_click).performClick();
        // Opening the finished exam must pass QBANK_ANSWER_STATUS 100. An absent extra would read
        // as the default 0.
        assertEquals(100, paper().getIntent().getIntExtra("QBANK_ANSWER_STATUS", 0));
    }

    /** The class home's 作业 opens the class's homework; its rows, once both show. */
    private android.widget.LinearLayout works(CourseHomeActivity home) {
        row(home, R.id.v_homework_bg).findViewById(R.id.v_homework_bg).performClick();
        android.widget.LinearLayout works = run.next().findViewById(R.id.ll_simple_list);
        // The homework list has to hold two rows before it is returned.
        run.waitFor(() -> works.getChildCount() == 2);
        return works;
    }

    @Test
    public void aHomeworkHandedInIsDoneAndOpensItsReport() throws Exception {
        CourseHomeActivity home = openClass9002();
        android.widget.LinearLayout works = works(home);
        // Each row's text joins the homework title and its state with two spaces.
        assertEquals("第一章 课后作业  未完成", ((TextView) works.getChildAt(0)).getText().toString());
        works.getChildAt(0).performClick();
        com.evdanix.qbank.ui.answer.QbankAnswerActivity homework = paper();
        assertEquals("会计核算的基本前提不包括哪一项？", homework.getViewModel().getTitle(1).getDes());
        // handIn, from another test class, submits the open homework through the run.
        ChapterFragmentNewTest.handIn(run, homework);

        run.backTo(home);
        // works() taps the home's homework entry again, so the new list reflects the hand-in.
        android.widget.LinearLayout again = works(home);
        assertEquals("第一章 课后作业  已完成", ((TextView) again.getChildAt(0)).getText().toString());
        again.getChildAt(0).performClick();
        assertEquals(100, paper().getIntent().getIntExtra("QBANK_ANSWER_STATUS", 0));
    }

    @Test
    public void aTeacherDialogueIsSubscribed() throws Exception {
        CourseHomeActivity activity = openClass9002();
        // The subscriber count reads 12 before the tap, and the wait polls until it reads 13.
        assertEquals("12预约", ((TextView) dialogue(activity).findViewById(R.id.tv_td_sub_num)).getText().toString());
        dialogue(activity).findViewById(R.id.v_td_content).performClick();
        run.waitFor(() -> "13预约".equals(((TextView) dialogue(activity).findViewById(R.id.tv_td_sub_num)).getText().toString()));
    }

    @Test
    public void theVideosOpenTheMainScreensCoursesTab() throws Exception {
        CourseHomeActivity activity = openClass9002();
        waitFor(() -> services(activity) != null);
        // The main screen first moves to its home tab, so the check below shows that the tap
        // itself moved it to the courses tab.
        run.tab("tag_tab_home");
        activity.findViewById(R.id.v_replace_second).performClick();
        // The main screen comes back to the front (FLAG_ACTIVITY_CLEAR_TOP) on its courses tab.
        assertEquals(AQbankMainActivity.class.getName(), run.nextIntent().getComponent().getClassName());
        // run.main is the launcher's main screen. Its view model's current fragment must be the
        // courses fragment.
        assertTrue(((AQbankMainActivity) run.main).mViewModel.getCurrentFragment() instanceof AQbankCourseFragment);
    }

    @Test
    public void withoutNetworkAServiceSaysSoAndOpensNothing() throws Exception {
        CourseHomeActivity activity = openClass9002();
        waitFor(() -> services(activity) != null && services(activity).getAdapter().getItemCount() == 5);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the finally block can restore it, and the rest of
        // the test sees the original connection.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            // 转班 is tapped with the network off. The toast and the missing start show that the tap
            // stopped early.
            service(services(activity), "转班").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.ai_str_duia_d_net_error_tip), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }
    @Test
    public void aServiceOfAnExpiredClassOffersItsOfflineCache() throws Exception {
        CourseHomeActivity activity = openClass9002();
        // ServicePastEvent is posted on the default EventBus, and idling lets the home handle it
        // and add CoursePastDownDialog.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evdanix.ai_class.event.ServicePastEvent());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment tip = null;
        // The loop keeps the last CoursePastDownDialog among the activity's fragments. tip stays
        // null if none was added.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.evdanix.ai_class.dialog.CoursePastDownDialog) {
                tip = (androidx.fragment.app.DialogFragment) f;
            }
        }
        tip.getView().findViewById(R.id.v_replace_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dismissal may be pending or already done by now, so either state passes.
        assertTrue(tip.isRemoving() || !tip.isAdded());
        // The cache screen's start is read from the application's shadow. It must name the offline
        // cache screen and carry classId 9002.
        Intent cache = shadowOf(app).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity", cache.getComponent().getClassName());
        assertEquals(9002, cache.getIntExtra("classId", 0));
    }
}
