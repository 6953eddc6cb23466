/*
 * Opens the learn report with the same extras the class page's progress block uses, then checks
 * the figures, the lesson list and sharing. The report bean is built from JSON and passed in the
 * intent. The rank and the watched lessons arrive later from the stub server, so the test polls
 * for them. To replay a lesson, the user's class list must first be loaded, so the click can find
 * class 9002. A second test passes no report and checks the share toast.
 */
package com.evdanix.ai_class.ui_new.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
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

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;
import server.StubServer;

/** The class's learn report, opened as the class page's progress block opens it. */
@RunWith(RobolectricTestRunner.class)
public class LearnReportActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // Student info is set in addition to the login.
        AccountManager.setStudentInfo(9501, "9501");
    }

    /**
     * Polls up to 250 times, advancing the main looper 20 ms and sleeping 20 ms per round, then
     * idles once more and asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** The intent of CourseFragment.initInterviewViews: the class and the report loaded last. */
    private static Intent reportIntent(ClassLearnReportBean report) {
        // `process` 40 is the figure the report shows as the class's progress. A start time of now
        // makes the joined-days text read day 1.
        ClassListBean classBean = new ClassListBean();
        classBean.setClassId(9002);
        classBean.setSkuId(1);
        classBean.setProcess(40);
        classBean.setClassStartTime(System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnReportActivity.class);
        intent.putExtra("classBean", classBean);
        intent.putExtra("learnReportBean", report);
        return intent;
    }

    @Test
    public void theReportShowsRankTimesAndTheLessonsWatched() throws Exception {
        // The JSON fills the figures checked below: `classAvg` 55 and a total time of 12.5. The
        // rank is not among them, so it must come from a later load.
        ClassLearnReportBean report = new Gson().fromJson("{\"classAvg\":55,\"myRateOfLearn\":60,\"myTotalTime\":12.5,"
                + "\"myLRequiredCoursesTime\":4,\"myRRequiredCoursesTime\":2.5,\"myVRequiredCoursesTime\":3,"
                + "\"myMRequiredCoursesTime\":0,\"myHomeTime\":1,\"myTikuTime\":2,\"myFreeVideoTime\":0}", ClassLearnReportBean.class);
        LearnReportActivity activity = Robolectric.buildActivity(LearnReportActivity.class, reportIntent(report)).setup().get();
        TextView rank = activity.findViewById(R.id.ai_report_tv_ranknum);
        // Waiting for the rank to read 3 is the sign that the report's own load has answered.
        waitFor(() -> "3".equals(rank.getText().toString()));
        assertEquals("40", ((TextView) activity.findViewById(R.id.ai_report_tv_skp)).getText().toString());
        assertEquals("55", ((TextView) activity.findViewById(R.id.ai_report_tv_bjp)).getText().toString());
        assertEquals("12.5", ((TextView) activity.findViewById(R.id.ai_report_tv_totaltime)).getText().toString());
        assertEquals("加入班级第1天", ((TextView) activity.findViewById(R.id.ai_report_tv_time)).getText().toString());
        // Seven kinds of time, two a row.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rlv_num_info)).getAdapter().getItemCount());

        // The first page lists the lessons watched in the class, as the class server keeps them.
        waitFor(() -> lessons(activity) != null && lessons(activity).getAdapter().getItemCount() == 2);

        // A lesson of one of the user's own classes plays again from the class's recordings.
        AiClassFrameHelper.getClassListByNet(null);
        waitFor(() -> AiClassFrameHelper.findClassById(9002) != null);
        RecyclerView list = lessons(activity);
        // Measuring and laying out creates the item views. Without it,
        // `findViewHolderForAdapterPosition(0)` returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LivingVodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The playback data handed over before the start carries 3002, the id the test expects for
        // the first watched lesson.
        assertEquals(3002, LVDataTransfer.getInstance().getLvData().id);
    }

    /**
     * Looks through the activity's fragments for the report page of type 0 whose view exists. It
     * returns null while none matches, which the caller's wait allows for.
     */
    private static RecyclerView lessons(LearnReportActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof LearnReportFragment && ((LearnReportFragment) page).getReportType() == 0 && page.getView() != null) {
                return page.getView().findViewById(R.id.ai_report_rc_list);
            }
        }
        return null;
    }

    @Test
    public void withNoReportLoadedSharingSaysThereIsNothingToShare() throws Exception {
        // `reportIntent(null)` still puts the class extra, but the report extra is null.
        LearnReportActivity activity = Robolectric.buildActivity(LearnReportActivity.class, reportIntent(null)).setup().get();
        View share = activity.findViewById(R.id.ai_report_img_share);
        share.performClick();
        // The looper is idled so the toast shown by the click is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无分享数据", ShadowToast.getTextOfLatestToast());
    }
}
