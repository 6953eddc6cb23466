/*
 * These Robolectric tests cover the chapter page. Most host it alone in a FragmentActivity with a
 * two-lesson chapter built from JSON; one reaches it from the launcher through class 9002's home.
 * Setup starts the stub server, logs in user 501 and discards the default EventBus so no
 * subscriber of an earlier test answers. The hosted tests check the player data handed over on a
 * tap, a stored study record shown as a percentage, and the no-network toast. The launcher test
 * keeps courseware on the device and opens practice and homework papers through the public static
 * helpers paper and handIn.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.frame.AccountManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;

import server.StubServer;
import start.FromLauncher;

/**
 * A chapter page of a class, hosted in a plain activity with the arguments it reads: the chapter,
 * its position, the class's learn parameters and the page type (1, a class's chapters).
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterFragmentNewTest {

    /**
     * Lesson 41 is playType 3 with a courseware PDF on the stub server. Lesson 43 is playType 5
     * with a video id, and it is the row the network test taps.
     */
    private static final String CHAPTER = "{\"chapterId\":11,\"chapterName\":\"第一章 保险班总论\",\"courseList\":["
            + "{\"courseId\":41,\"classId\":9301,\"courseName\":\"第一讲 课程介绍\",\"chapterName\":\"第一章 保险班总论\","
            + "\"playType\":3,\"courseStatus\":3,\"type\":1,\"lectureId\":5101,"
            + "\"pdfUrl\":\"http://127.0.0.1:18080/classes/courseware/lesson_41.pdf\"},"
            + "{\"courseId\":43,\"classId\":9301,\"courseName\":\"第三讲 点播\",\"chapterName\":\"第一章 保险班总论\","
            + "\"playType\":5,\"courseStatus\":3,\"type\":1,\"lectureId\":5103,\"courseVideoId\":\"vod-5103\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(app);
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // Pages of earlier tests (the class lists' too) stay on the event bus: each would answer the taps.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting defaultInstance to null makes the next EventBus.getDefault() build a fresh bus
        // with no subscribers.
        bus.set(null, null);
    }

    /**
     * Sleeps before each idle so background threads can post their results; up to 200 rounds,
     * about 4 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Builds the four arguments the page reads, hosts the page with commitNow, marks it visible
     * and returns its laid-out list.
     */
    private static RecyclerView open() {
        LearnParamBean learnParam = new LearnParamBean();
        learnParam.setUserId(501);
        learnParam.setStudentId(7);
        learnParam.setClassId(9301);
        learnParam.setClassStudentId(7001);
        learnParam.setClassTypeId(301);
        learnParam.setClassName("保险班");
        learnParam.setSkuId(1);
        Bundle arguments = new Bundle();
        arguments.putSerializable("chapter", new Gson().fromJson(CHAPTER, ChapterBean.class));
        arguments.putInt("position", 0);
        arguments.putSerializable("learnParamBean", learnParam);
        arguments.putInt("type", 1);
        ChapterFragmentNew page = new ChapterFragmentNew();
        page.setArguments(arguments);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The page's arguments are kept when its host saves its state.
        android.os.Parcel saved = android.os.Parcel.obtain();
        // writeBundle serializes each value, so an argument that cannot be written into a Parcel
        // throws here rather than later, when the host saves its state.
        saved.writeBundle(arguments);
        saved.recycle();
        page.setUserVisibleHint(true);
        RecyclerView list = page.getView().findViewById(R.id.recycle_view);
        layout(list);
        return list;
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aTappedLessonPlaysItsRecording() throws Exception {
        RecyclerView list = open();
        // Both lessons of the chapter are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("第一讲 课程介绍", ((TextView) list.getChildAt(0).findViewById(R.id.ai_chapter_course_name)).getText().toString());
        list.getChildAt(0).performClick();
        android.content.Intent[] started = new android.content.Intent[1];
        // The condition stores the first started intent it finds. Once stored, short-circuiting
        // stops any further reads from the shadow's queue.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LivingVodActivity.class.getName(), started[0].getComponent().getClassName());
        // The player data carries the tapped lesson's course id 41 and its name.
        assertEquals(41, LVDataTransfer.getInstance().getLvData().id);
        assertEquals("第一讲 课程介绍", LVDataTransfer.getInstance().getLvData().title);
    }

    @Test
    public void aLessonStudiedBeforeShowsHowMuchWasLearnt() {
        // The record matches the learn parameters and lesson 41 (class 9301, student 7), with 900
        // of 1800 watched, so the row reads 已学50%.
        com.evdanix.ai_class.entity.VideoRecordingBean record = new com.evdanix.ai_class.entity.VideoRecordingBean();
        record.setClassId(9301);
        record.setClassScheduleCourseId(41L);
        record.setStudentId(7);
        record.setVideoLength(1800);
        record.setMaxProgress(900);
        record.setProgress(900);
        record.setUpdateTime(System.currentTimeMillis());
        // The record is inserted before open, so the row's first binding can find it.
        com.evdanix.ai_class.hepler.CourseRecordHelper.getInstance().insertRecordToDB(record);
        RecyclerView list = open();
        assertEquals("已学50%", ((TextView) list.getChildAt(0).findViewById(R.id.ai_chapter_course_state)).getText().toString());
    }

    /**
     * From the launcher, class 9002 › 主线课程 › 税法原则: its courseware is kept and opens, its practice
     * opens its paper, and its homework its paper and, once handed in, its report.
     */
    @Test
    public void aLessonsCoursewareIsKeptOnTheDevice() throws Exception {
        AccountManager.logout(); // the launcher run logs in itself
        FromLauncher run = FromLauncher.loggedIn(0);
        // The main-course card of class 9002's home opens the chapter screen.
        AQbankCourseRightFragmentTest.classHome9002(run).findViewById(R.id.v_main_course_bg).performClick();
        android.app.Activity course = run.next();
        RecyclerView list = course.findViewById(R.id.recycle_view);
        // The list is laid out again on each poll because rows arrive after the first pass; three
        // lessons are expected.
        run.waitFor(() -> layout(list).getChildCount() == 3);
        TextView courseware = list.getChildAt(0).findViewById(R.id.ai_chapter_course_ware);
        courseware.performClick();
        // The courseware label changes to 已缓存 once the file is stored.
        run.waitFor(() -> "已缓存".equals(((TextView) layout(list).getChildAt(0).findViewById(R.id.ai_chapter_course_ware)).getText().toString()));
        // drain runs before the second tap, so the intent read next belongs to that tap.
        run.drain();
        list.getChildAt(0).findViewById(R.id.ai_chapter_course_ware).performClick();
        // The second tap opens the stored file, and its filePath extra names a file that is not
        // empty.
        assertTrue(new File(run.nextIntent().getStringExtra("filePath")).length() > 0);

        list.getChildAt(0).findViewById(R.id.ai_chapter_course_practice).performClick();
        assertEquals("税法的基本原则包括税收法定原则。", paper(run).getViewModel().getTitle(1).getDes());
        list.getChildAt(0).findViewById(R.id.ai_chapter_course_work).performClick();
        com.evdanix.qbank.ui.answer.QbankAnswerActivity homework = paper(run);
        assertEquals("税收法定原则要求税收要素由什么规定？", homework.getViewModel().getTitle(1).getDes());
        handIn(run, homework);
        // Back on the chapter screen, the list is laid out again before the homework is opened a
        // second time.
        run.backTo(course);
        layout(list).getChildAt(0).findViewById(R.id.ai_chapter_course_work).performClick();
        // After handing in, the homework opens with QBANK_ANSWER_STATUS 100 rather than the
        // default 0.
        assertEquals(100, paper(run).getIntent().getIntExtra("QBANK_ANSWER_STATUS", 0));
    }

    /** The answer screen that a tap started, once its paper's one title came. */
    public static com.evdanix.qbank.ui.answer.QbankAnswerActivity paper(FromLauncher run) {
        // Takes the next started activity and waits until its view model holds exactly one title.
        com.evdanix.qbank.ui.answer.QbankAnswerActivity answer = (com.evdanix.qbank.ui.answer.QbankAnswerActivity) run.next();
        run.waitFor(() -> answer.getViewModel().getTitleCount() == 1);
        return answer;
    }

    /** Hands the paper in from its answer card, as it stands: the report that opens, once its paper came. */
    public static com.evdanix.qbank.ui.answer.QbankAnswerActivity handIn(FromLauncher run, com.evdanix.qbank.ui.answer.QbankAnswerActivity answer) {
        // Opens the answer card and taps submit, then confirms in the dialog. The confirm button
        // has the cancel id, as the 交卷 note marks.
        answer.findViewById(com.evdanix.qbank.R.id.qbank_title_iv_tika).performClick();
        answer.findViewById(com.evdanix.qbank.R.id.qbank_tika_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.evdanix.qbank.R.id.qbank_dialog_cancel).performClick(); // 交卷
        // Waits for the answer screen to finish; the report that opens next is read through paper.
        run.waitFor(answer::isFinishing);
        return paper(run);
    }

    @Test
    public void anOnDemandLessonNeedsTheNetwork() {
        RecyclerView list = open();
        // With no active network, tapping the on-demand lesson at row 1 shows a toast instead of
        // opening the player.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(1).performClick();
        assertEquals("网络异常，请检查您的网络", ShadowToast.getTextOfLatestToast());
    }
}
