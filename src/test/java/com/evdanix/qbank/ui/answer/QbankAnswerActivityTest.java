/*
 * Robolectric tests of QbankAnswerActivity reached from the home page as a user would reach it.
 * Harness.start() sets sku, subject and login, then a QbankHomeFragment in a bare FragmentActivity
 * loads its chapter list. A chapter is expanded, and tapping a paper row yields the intent that
 * starts the answer activity. Tests build the activity from that intent, page through its
 * ViewPager, answer, use the answer card or hand in, then read the view model to check what each
 * title recorded. The fixed counts in the waits (rows, pages, titles) are those of the data the
 * server serves.
 */
package com.evdanix.qbank.ui.answer;

import static com.evdanix.qbank.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.qbank.Harness;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment;
import com.evdanix.qbank.ui.home.QbankHomeFragment;
import com.evdanix.qbank.view.QbankSelectLayout;
import com.evdanix.qbank.view.answercard.QbankAnswerCardView;
import com.evdanix.qbank.view.richtext.QbankRichTextView;
import com.evdanix.qbank.view.richtext.TianKongXuanZeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import start.FromLauncher;

/** Chapter -> paper -> answering, the answer card and handing in, then the report. */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerActivityTest {

    /** Opens the home page, the first chapter, and taps its first paper: the answer page's intent. */
    private Intent openFirstPaperFromTheHome() throws Exception {
        return openPaperFromTheHome(1);
    }

    /** Opens the home page, the first chapter, and taps the paper in the given row (1: first paper). */
    private Intent openPaperFromTheHome(int row) throws Exception {
        // Starts the harness again on each call, so any test can begin with this method.
        Harness.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QbankHomeFragment home = new QbankHomeFragment();
        // commitNow makes the fragment and its child fragment manager exist before the wait below
        // queries them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The frame holds the chapter fragment only after the server answers; at least one row
        // must also be laid out, or getChildAt(0) below would return null.
        waitFor(() -> {
            Fragment frame = home.getChildFragmentManager().findFragmentById(R.id.qbank_home_frame);
            return frame instanceof QbankTestChapterFragment && frame.getView() != null
                    && ((RecyclerView) frame.getView().findViewById(R.id.qbank_fragment_list_chapter_rv)).getChildCount() > 0;
        });
        RecyclerView chapters = home.getChildFragmentManager().findFragmentById(R.id.qbank_home_frame).getView()
                .findViewById(R.id.qbank_fragment_list_chapter_rv);
        // Tapping the chapter row expands it in place, adding rows to the same adapter.
        chapters.getChildAt(0).performClick();
        waitFor(() -> {
            // Robolectric lays out a RecyclerView only when asked, so measure and layout over a
            // 1000 by 2000 area until all 4 items (the chapter row and the rows it expanded) are
            // children that can be clicked.
            chapters.measure(0, 0);
            chapters.layout(0, 0, 1000, 2000);
            return chapters.getAdapter().getItemCount() == 4 && chapters.getChildCount() == 4;
        });
        chapters.getChildAt(row).performClick();
        // The answer activity is not built here; the intent is returned so a test can add extras
        // or change the network first.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * A ViewPager keeps neighbouring pages alive as fragments, so the shown page is the one whose
     * user-visible hint is set; null until that page's view exists.
     */
    private QbankAnswerFragment visiblePage(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QbankAnswerFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (QbankAnswerFragment) f;
            }
        }
        return null;
    }

    /**
     * Options are found by view tag, which is the option's letter such as B; idling lets the
     * click's work finish before anything is read.
     */
    private void choose(QbankAnswerActivity activity, String sort) throws Exception {
        waitFor(() -> visiblePage(activity) != null);
        QbankSelectLayout options = visiblePage(activity).getView().findViewById(R.id.select_layout);
        options.findViewWithTag(sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handingInAPaperOpensTheReportOfThatPaperWithTheUsersAnswers() throws Exception {
        // This test runs through the program's own main screen from the launcher, not a bare host,
        // so the chapter list is found in run.main.
        FromLauncher run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_home");
        // 第二章 会计要素 › 第一节 资产: its title answered B, and the paper handed in.
        run.waitFor(() -> run.main.findViewById(R.id.qbank_fragment_list_chapter_rv) != null
                && ((RecyclerView) run.main.findViewById(R.id.qbank_fragment_list_chapter_rv)).getChildCount() == 2);
        // Expanding the second chapter adds one row, 2 children becoming 3, and row 2 is the paper
        // under it.
        RecyclerView chapters = run.main.findViewById(R.id.qbank_fragment_list_chapter_rv);
        chapters.getChildAt(1).performClick();
        run.waitFor(() -> {
            chapters.measure(0, 0);
            chapters.layout(0, 0, 1000, 2000);
            return chapters.getChildCount() == 3;
        });
        chapters.getChildAt(2).performClick();
        // run.next() returns the activity started by the tap just made.
        QbankAnswerActivity activity = (QbankAnswerActivity) run.next();
        run.waitFor(() -> activity.getViewModel().getTitleCount() == 1);
        ((ViewPager) activity.findViewById(R.id.qbank_answer_vp_title)).setCurrentItem(1);
        choose(activity, "B");
        // The tika icon opens the answer card; its submit asks in a dialog, which is confirmed
        // below.
        activity.findViewById(R.id.qbank_title_iv_tika).performClick();
        activity.findViewById(R.id.qbank_tika_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is the confirmation just raised by submit.
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_confirm).performClick();

        // The report of that user paper: the same paper, with the user's answer.
        run.waitFor(activity::isFinishing);
        QbankAnswerActivity report = (QbankAnswerActivity) run.next();
        // The report is the same activity class started with QBANK_ANSWER_STATUS 100, the status
        // Harness.freshUser also posts for a handed-in paper.
        assertEquals(100, report.getIntent().getIntExtra("QBANK_ANSWER_STATUS", 0));
        run.waitFor(() -> report.getViewModel().getTitleCount() == 1);
        assertEquals("第一节 资产", report.getViewModel().getPaper().getName());
        assertEquals(View.GONE, report.findViewById(R.id.qbank_title_tv_submit).getVisibility());
        assertEquals(Collections.singletonList("B"), report.getViewModel().getTitle(1).getUserAnswers());
        assertTrue(report.getViewModel().getTitle(1).isAnalysisState());
    }

    @Test
    public void anExamModePapersCardPageAsksBeforeHandingInNothingAndJumpsToATappedTitle() throws Exception {
        // QBANK_ANSWER_MODE 3 is added before the activity is built, so it is read at creation.
        Intent intent = openFirstPaperFromTheHome().putExtra("QBANK_ANSWER_MODE", 3);
        QbankAnswerActivity activity = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp_title);
        // 5 pages, the last one, item 4, being the answer card.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // Swiped page by page as the user does: the card page is made before it is shown.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(4);
        // One-element array because the lambda can only write through an effectively final
        // reference.
        QbankTitleCardFragment[] page = new QbankTitleCardFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof QbankTitleCardFragment && f.getView() != null) page[0] = (QbankTitleCardFragment) f;
            }
            return page[0] != null;
        });
        View view = page[0].getView();
        // Shown inside the pager, the card hides its own title bar.
        assertEquals(View.GONE, view.findViewById(R.id.qbank_tika_rl_title).getVisibility());
        view.findViewById(R.id.qbank_tika_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // With nothing answered, submit asks whether to hand in an empty paper; dismissing it
        // hands in nothing.
        assertEquals("您尚未作答，是否交卷？",
                ((TextView) confirm.findViewById(R.id.qbank_dialog_content)).getText().toString());
        confirm.dismiss();

        // Child 1 of the card view holds the title cells; tapping its child 1 must move the pager
        // to item 2.
        QbankAnswerCardView cardView = view.findViewById(R.id.qbank_tika_acv_card);
        ((ViewGroup) cardView.getChildAt(1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aBlankIsFilledFromTheTitlesChoices() throws Exception {
        // Row 2 is the second paper of the first chapter; its pager has 4 items and item 2 holds a
        // title with a blank in its stem.
        QbankAnswerActivity activity = Robolectric.buildActivity(QbankAnswerActivity.class, openPaperFromTheHome(2)).setup().get();
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp_title);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        waitFor(() -> visiblePage(activity) != null);
        QbankRichTextView stem = visiblePage(activity).getView().findViewById(R.id.tv_questions_stems);
        Spanned text = (Spanned) stem.getText();
        // Each blank in the stem is a ClickableSpan, and this stem has exactly one.
        ClickableSpan[] blanks = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, blanks.length);
        // Calling onClick directly acts as a tap on the blank and opens TianKongXuanZeDialog with
        // the title's choices.
        blanks[0].onClick(stem);
        shadowOf(Looper.getMainLooper()).idle();
        TianKongXuanZeDialog choices = (TianKongXuanZeDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is laid out by hand so a view holder exists at position 0.
        choices.recyclerView.measure(0, 0);
        choices.recyclerView.layout(0, 0, 600, 800);
        choices.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing closes the dialog, stores the choice as title 2's answer and writes it into the
        // blank of the stem.
        assertTrue(!choices.isShowing());
        assertEquals(Collections.singletonList("核算"), activity.getViewModel().getTitle(2).getUserAnswers());
        assertTrue(stem.getText().toString().startsWith("会计的基本职能是 核算 和监督"));
    }

    @Test
    public void aCaseTitleShowsItsTextAboveItsQuestions() throws Exception {
        QbankAnswerActivity activity = Robolectric.buildActivity(QbankAnswerActivity.class, openPaperFromTheHome(2)).setup().get();
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp_title);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Item 3 of the same paper is a case title whose page nests its own ViewPager of
        // questions.
        pager.setCurrentItem(3);
        QbankAnswerCaiLiaoVPFragment[] page = new QbankAnswerCaiLiaoVPFragment[1];
        // The wait also needs the case page's child fragments, since the first question's view is
        // read from them.
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof QbankAnswerCaiLiaoVPFragment && f.getUserVisibleHint() && f.getView() != null) page[0] = (QbankAnswerCaiLiaoVPFragment) f;
            }
            return page[0] != null && page[0].getChildFragmentManager().getFragments().size() > 0;
        });
        View view = page[0].getView();
        // The outer stem is the case text; the child pager has 2 questions, and the first child
        // fragment shows the first question's stem.
        assertEquals("甲公司5月购入原材料一批，货款2万元尚未支付。", ((TextView) view.findViewById(R.id.tv_questions_stems)).getText().toString());
        assertEquals(2, ((ViewPager) view.findViewById(R.id.vp_child_title)).getAdapter().getCount());
        Fragment first = page[0].getChildFragmentManager().getFragments().get(0);
        assertEquals("该业务使甲公司的负债如何变化？",
                ((TextView) first.getView().findViewById(R.id.tv_questions_stems)).getText().toString());
    }

    @Test
    public void withoutNetworkThePaperDoesNotLoadAndItsRetryLoadsIt() throws Exception {
        // The intent is taken while the network is still on, because the home page needs it to
        // list the paper.
        Intent intent = openFirstPaperFromTheHome();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active NetworkInfo is kept so it can be restored; setting null makes the program see
        // no connection.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        QbankAnswerActivity activity = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The load fails at once, showing the error dialog and leaving the view model with no
        // titles.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(0, activity.getViewModel().getTitleCount());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, retry loads the paper's 3 titles.
        error.findViewById(R.id.qbank_status_retry).performClick();
        waitFor(() -> activity.getViewModel().getTitleCount() == 3);
    }
}
