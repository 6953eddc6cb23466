/*
 * These Robolectric tests show each dialog of the class module over one bare FragmentActivity.
 * Each dialog gets the data and callbacks its callers pass, then its texts and buttons are
 * checked. Dialogs are added under the tag dialog, and shown idles the looper before looking that
 * tag up, so false means a button's dismissal went through. Dialogs with their own show methods
 * are given the same fragment manager and tag so the same check works for them. Data beans are
 * built from JSON with Gson, keyed by the bean field names.
 */
package com.evdanix.ai_class.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The class dialogs, each shown over a plain host with the arguments its caller passes (the past-course tip is tested from the class home). */
@RunWith(RobolectricTestRunner.class)
public class AiClassDialogsTest {

    /**
     * A fresh host is built before each test, so no dialog from an earlier test is found under the
     * tag.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Idling after show runs the pending fragment transaction, so getView is non-null once this
     * returns.
     */
    private void show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown() {
        // Idles first so that a dismiss still queued on the main looper has removed the fragment
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    /**
     * This helper and click both need a dialog whose view exists, that is one that has been shown
     * and idled.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
    }

    @Test
    public void theComplaintDialogShowsTheFeedbackAndEvaluateReportsStatusOneWithoutThePlaceholder() {
        FeedbackBean feedback = new Gson().fromJson(
                "{\"id\":77,\"content\":\"视频卡顿\",\"feedback\":\"已处理\",\"createTime\":0,\"updateTime\":0}", FeedbackBean.class);
        List<Object[]> reported = new ArrayList<>();
        // The listener records the id, status and text of each report; the star value is not kept.
        ComplaintDialog dialog = ComplaintDialog.getInstance().bindFeedback(feedback,
                (id, status, star, text) -> reported.add(new Object[]{id, status, text}));
        show(dialog);
        assertEquals("视频卡顿", text(dialog, R.id.tv_content1));
        assertEquals("已处理", text(dialog, R.id.tv_content2));

        // Tapping evaluate reports once, for feedback id 77, with status 1 and an empty text, and
        // closes the dialog. The empty string shows that no placeholder text is sent.
        click(dialog, R.id.tv_evaluation);
        assertEquals(1, reported.size());
        assertEquals(77, reported.get(0)[0]);
        assertEquals(1, reported.get(0)[1]);
        assertEquals("", reported.get(0)[2]);
        assertEquals(false, shown());
    }

    @Test
    public void thePdfDialogListsTheCoursewareAndDownloadHandsAnUnkeptFileToTheListener() {
        // One courseware entry with downState -1, which the dialog lists with the label 下载.
        CourseBean course = new Gson().fromJson("{\"classId\":9002,\"courseName\":\"第一课\",\"bigClassDataList\":["
                + "{\"id\":1,\"filename\":\"讲义.pdf\",\"filesize\":\"1.2M\",\"url\":\"http://127.0.0.1:18080/a.pdf\",\"downState\":-1}]}", CourseBean.class);
        List<String> asked = new ArrayList<>();
        // The listener collects the filename of each entity the dialog asks it to download.
        CoursePastDownPdfDialog dialog = CoursePastDownPdfDialog.getInstance()
                .setup(course, (c, entity) -> asked.add(entity.getFilename()));
        show(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.rcv_mid);
        // Measures and lays out the list at 480 by 800 so the row at position 0 has a view holder;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("讲义.pdf", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        TextView download = row.findViewById(R.id.tv_download);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        assertEquals("[讲义.pdf]", asked.toString());
    }

    @Test
    public void theStarKidsDialogWithoutAQrImageShowsTheTapAreaThatCloses() {
        // With null class info there is no QR image, so the background image is hidden and the tap
        // area is shown instead; tapping it dismisses the dialog.
        CourseStarKidsDialog dialog = CourseStarKidsDialog.getInstance(true, true, Gravity.CENTER).withClassInfo(null);
        show(dialog);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.sdv_bg).getVisibility());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.v_click).getVisibility());
        click(dialog, R.id.v_click);
        assertEquals(false, shown());
    }

    @Test
    public void theKnowDialogShowsTheNewEndOfTheRetakeServiceAndItsButtonCloses() {
        // The date given to setTime is placed at the end of the fixed retake-service message.
        MyKnowDialog dialog = MyKnowDialog.MyKnowDialogFactory.create(false, false, Gravity.CENTER).setTime("2027-01-31");
        show(dialog);
        assertEquals("重修服务期已延期至2027-01-31", text(dialog, R.id.tv_know_content));
        click(dialog, R.id.tv_know_action);
        assertEquals(false, shown());
    }

    @Test
    public void theBindWeChatDialogTellsItsCallerClosesAndAsksForWeChatWhenItIsMissing() {
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] calls = {0};
        SpecialClassBindWeChatDialog dialog = SpecialClassBindWeChatDialog.getInstance()
                .setup(() -> calls[0]++, "http://127.0.0.1:18080/head.png");
        show(dialog);
        click(dialog, R.id.view_bind);
        assertEquals(1, calls[0]);
        assertEquals(false, shown());
        // After the callback and the dismissal, the dialog ends with this toast because no WeChat
        // app is present on the device.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStudyRecordDialogShowsTheLessonMinutesAndItsCloseButtonCloses() {
        // Times are given as strings. The expected 2 and 10 fit 150000 and 600000 read as
        // milliseconds and shown in whole minutes, with 2.5 cut down to 2.
        CourseBean course = new Gson().fromJson("{\"courseName\":\"第一课\",\"videoTime\":\"150000\",\"watchTime\":\"600000\","
                + "\"watchProgress\":\"40\"}", CourseBean.class);
        MainStudyRecordDialog dialog = MainStudyRecordDialog.MainStudyRecordDialogFactory.create();
        // showCourse adds the dialog itself under the tag dialog, so shown still works for it.
        dialog.showCourse(course, true, host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第一课", text(dialog, R.id.main_study_recpord_title));
        assertEquals("2", text(dialog, R.id.main_study_record_totle_time));
        assertEquals("10", text(dialog, R.id.main_study_record_look_time));
        assertEquals("学习记录", text(dialog, R.id.main_study_record_tv1));
        click(dialog, R.id.main_study_recpord_close);
        assertEquals(false, shown());
    }

    @Test
    public void theWorkReportDialogShowsTheRoundedRateAndCountsOfAReport() {
        WorkReportDialog dialog = WorkReportDialog.Companion.create();
        // A rate of 42.6 must read 43, so it is rounded rather than truncated. 10 and 4 fill the
        // question-count and correct-count texts.
        dialog.showWithReport("第一课", new ReportPopEntity(42.6, 10, 4, null), 0, host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第一课", text(dialog, R.id.work_report_title));
        assertEquals("43", text(dialog, R.id.work_report_item_right_num));
        assertEquals("共10道试题，答对", text(dialog, R.id.work_report_item_total_topic));
        assertEquals("4", text(dialog, R.id.work_report_item_total_right));
        // With these arguments the page-number view is hidden.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.work_report_page_num).getVisibility());
        click(dialog, R.id.work_report_close);
        assertEquals(false, shown());
    }
}
