/*
 * Covers the special class screen and its SpecialCourseFragment page. The tests check chapters and
 * class info, a class the server has no facts for, the mock exam entry, the complaint entry
 * offline, the offline-cache gate for an instalment that is due, and the red envelope dialog. Some
 * tests enter through the launcher's class list with FromLauncher. Others build the screen with
 * open(), which logs in user 501 and parses a classBean from JSON. page() finds the course
 * fragment among the activity's fragments, and topItem() picks an entry from the page's top row by
 * its tag, so the tests tap entries by label and not by position.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNewTest;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKitTest;

import server.StubServer;
import start.FromLauncher;

/** A special class opened from the class list (classId and classBean, as AQbankCourseRightFragment sends them). */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static SpecialActivity open() {
        // The default open uses payTermsStatus 0, which is the paid case in the instalment test.
        return open(0);
    }

    /**
     * The JSON has payTermsStatus spliced in, so open(0) and open(1) give beans that differ only
     * in that field. classId is sent as its own extra next to the bean.
     */
    private static SpecialActivity open(int payTermsStatus) {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        ClassListBean classBean = new Gson().fromJson("{\"classId\":9001,\"classStudentId\":77001,\"classTypeId\":501,"
                + "\"courseType\":1,\"skuId\":1,\"classTypeTitle\":\"会计初级 全程班\",\"classNo\":\"A01\",\"hasService\":0,"
                + "\"redpackNotice\":1,\"payTermsStatus\":" + payTermsStatus + "}", ClassListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class)
                .putExtra("classId", classBean.getClassId()).putExtra("classBean", classBean);
        return Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
    }

    private static SpecialCourseFragment page(SpecialActivity activity) {
        // Returns the first SpecialCourseFragment in the activity's fragment manager, or null
        // before it is attached, so waits can poll it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpecialCourseFragment) {
                return (SpecialCourseFragment) fragment;
            }
        }
        return null;
    }

    /**
     * An entry matches when its tag equals the label. The method returns null when none matches,
     * so callers that call getVisibility or performClick on the result expect the entry to be
     * there.
     */
    private static View topItem(SpecialCourseFragment page, String label) {
        ViewGroup row = page.getView().findViewById(R.id.ll_top_scroll_layout);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (label.equals(row.getChildAt(i).getTag())) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theClassesChaptersOpenTheirHomeworkAndClassInfoTellsItsDates() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // The second child of the launcher's class list opens this screen, and run.next() returns
        // the activity that started.
        AQbankCourseRightFragmentTest.myClasses(run).getChildAt(1).performClick();
        SpecialActivity activity = (SpecialActivity) run.next();
        waitFor(() -> page(activity) != null && page(activity).getView() != null);
        SpecialCourseFragment page = page(activity);
        ViewGroup tabs = page.getView().findViewById(R.id.moretab_indicator);
        // The tab strip has to reach two tabs. The second tab's first child is the TextView
        // holding the chapter title.
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("第二章 会计科目", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        waitFor(() -> topItem(page, "模考入口").getVisibility() == View.VISIBLE);
        // Waiting until classInfo is set means the dialog opened below is checked against loaded
        // data.
        waitFor(() -> page.classInfo != null);

        topItem(page, "班级信息").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added to the page's child fragment manager, not to the activity's, so that
        // is where the search looks.
        ClassExpireDateDialog dialog = (ClassExpireDateDialog) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassExpireDateDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        // The dialog title joins the bean's classTypeTitle and classNo with a hyphen.
        assertEquals("会计初级 全程班-A01", ((TextView) dialog.getView().findViewById(R.id.tv_expire_title)).getText());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_expire_end)).getText().toString().startsWith("服务期至"));

        // 会计要素, a lesson that has ended, opens its homework.
        run.drain();
        // lessons(), from another test class, returns chapter 1's lesson list. The homework button
        // of its second row is tapped, and paper() waits for the answer screen so its first title
        // can be read.
        DuiaRecordCCKitTest.lessons(run, activity, 1).getChildAt(1).findViewById(R.id.ai_chapter_course_work).performClick();
        assertEquals("下列属于流动资产的是哪一项？", ChapterFragmentNewTest.paper(run).getViewModel().getTitle(1).getDes());
    }

    @Test
    public void classInfoOfAClassTheServerHasNoFactsOfOpensNothing() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // Class 9002 is built without hasService, redpackNotice or payTermsStatus. The test
        // expects the info tap to open no dialog for it.
        ClassListBean classBean = new Gson().fromJson("{\"classId\":9002,\"classStudentId\":77002,\"classTypeId\":502,"
                + "\"courseType\":1,\"skuId\":1,\"classTypeTitle\":\"会计初级 冲刺班\",\"classNo\":\"B02\"}", ClassListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class)
                .putExtra("classId", classBean.getClassId()).putExtra("classBean", classBean);
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        waitFor(() -> page(activity) != null && page(activity).getView() != null);

        // An exception that reaches the main thread's handler ends the app, as on a device.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Any exception that reaches the handler is rethrown as an AssertionError, so a crash
        // fails this test and cannot pass unnoticed.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError("the app crashed", e); });
        try {
            topItem(page(activity), "班级信息").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The earlier handler is put back in finally, so later code on this thread keeps its
            // normal behaviour even if the click throws.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertTrue(page(activity).getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ClassExpireDateDialog));
    }

    @Test
    public void theMockEntryOpensTheClassesMockExams() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        AQbankCourseRightFragmentTest.myClasses(run).getChildAt(1).performClick();
        SpecialActivity activity = (SpecialActivity) run.next();
        waitFor(() -> page(activity) != null && topItem(page(activity), "模考入口").getVisibility() == View.VISIBLE);
        topItem(page(activity), "模考入口").performClick();
        // openPage, from another test class, opens the screen the entry's intent names. Its mock
        // exam list has to hold exactly one exam.
        ListView exams = AQbankCourseRightFragmentTest.openPage(run, run.nextIntent()).findViewById(R.id.lv_mock_exam);
        waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 1);
        assertEquals("全程班模考", ((TextView) exams.getAdapter().getView(0, null, exams).findViewById(R.id.tv_mock_name)).getText().toString());
    }

    @Test
    public void withoutNetworkTheComplaintPageTellsSo() throws Exception {
        SpecialActivity activity = open();
        waitFor(() -> page(activity) != null && page(activity).getView() != null);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes off only after the page is attached, so only the complaint tap sees the
        // missing connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        topItem(page(activity), "投诉建议").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接异常，请检查您的网络", ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that the offline tap opened no page.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInstalmentDueKeepsTheOfflineCacheClosed() throws Exception {
        SpecialActivity paid = open(0);
        // With payTermsStatus 0, the download icon starts the offline cache screen, which is
        // matched by its class name.
        paid.findViewById(R.id.iv_download_white).performClick();
        assertEquals("com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity",
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // A second screen built with payTermsStatus 1 has to start nothing. The latest dialog must
        // be showing instead, and the idle lets that dialog appear.
        SpecialActivity due = open(1);
        due.findViewById(R.id.iv_download_white).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(due).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLivingRedEnvelopesShowAndCloseIntoTheirIcon() throws Exception {
        SpecialActivity activity = open();
        waitFor(() -> page(activity) != null && page(activity).getView() != null);
        activity.findViewById(R.id.sdv_red_gif).performClick();
        // The envelope dialog is added under the empty tag, so it is looked up with "". The wait
        // also needs its view, since the text is read from it next.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null
                && activity.getSupportFragmentManager().findFragmentByTag("").getView() != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("").getView();
        // The content view is expected to read the path for class 9001.
        assertEquals("/files/red_9001.png", ((TextView) dialog.findViewById(R.id.tv_living_red_content)).getText().toString());

        dialog.findViewById(R.id.tv_living_red_close).performClick();
        // Closing the envelope has to remove the fragment, so the lookup by the empty tag
        // eventually returns null.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") == null);
    }
}
