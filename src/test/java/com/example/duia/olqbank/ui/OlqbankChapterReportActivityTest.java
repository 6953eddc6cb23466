/*
 * Checks the chapter report built from the bank file in assets. The first test gets there as the
 * user does: welcome, home, the first chapter row, two of three titles answered and hand-in
 * confirmed. It then reads the summary and per-title pages and checks that the right bar reopens
 * the same paper. The second test opens the report directly for paper 1000 with nothing answered.
 * The helpers build the screen from an intent and read a text from a fragment the pager
 * instantiates.
 */
package com.example.duia.olqbank.ui;

import static com.example.duia.olqbank.ui.OlqbankAnswerActivityTest.option;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.offlineqbank.welcome.FromWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The report after answering a paper, on the bank file shipped in assets. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankChapterReportActivityTest {

    /**
     * Passes paperid and title_type, the extras the answer screen's hand-in sends.
     */
    private OlqbankChapterReportActivity open(Application app, String titleType) {
        Intent intent = new Intent(app, OlqbankChapterReportActivity.class)
                .putExtra("paperid", 1000).putExtra("title_type", titleType);
        return Robolectric.buildActivity(OlqbankChapterReportActivity.class, intent).setup().get();
    }

    /**
     * The fragment's view is only there once the looper has run its creation, hence the idle after
     * each build.
     */
    private String shown(OlqbankChapterReportActivity screen, int page, int id) {
        return ((TextView) ((androidx.fragment.app.Fragment) screen.pagerAdapter.instantiateItem(screen.viewPager, page)).getView()
                .findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoreAndEachTitleByItsPlaceAndAnswersAgain() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        // Row 0 of the chapter tab starts the paper that the report later names as 1000.
        OlqbankAnswerActivity answer = FromWelcome.open(FromWelcome.tap(home, R.id.rb_chapter, 0), OlqbankAnswerActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        option(answer, "金融市场按交易的期限可分为？", 0).performClick(); // Q1 right
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        option(answer, "下列属于货币市场的有？", 0).performClick(); // Q2 wrong
        // One title is left unanswered, so hand-in raises the confirm dialog whose positive button
        // is pressed next.
        answer.findViewById(R.id.no_kaodan_commit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromWelcome.waitUntil(answer::isFinishing);

        OlqbankChapterReportActivity screen = FromWelcome.next(answer, OlqbankChapterReportActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("答题报告", screen.titleText.getText().toString());
        assertEquals("第一章 章节练习", shown(screen, 0, R.id.tv_report_name));
        assertEquals("答对 1 题，共 3 题", shown(screen, 0, R.id.tv_report_result));
        // The second page lists titles by their place: 1 right, 2 wrong, and unanswered title 3
        // gets no line.
        assertEquals("第1题 正确\n第2题 错误", shown(screen, 1, R.id.tv_report_result));

        // The right bar starts the answer screen again with the same paperid and title_type.
        screen.rightBarText.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OlqbankAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("paperid", 0));
        assertEquals("chapter", next.getStringExtra("title_type"));
    }

    @Test
    public void aPaperNeverAnsweredShowsNoAnswers() {
        // No user paper is saved, so nothing counts as answered: 0 of 3, and the second page says
        // 还没有作答.
        OlqbankChapterReportActivity screen = open(ShippedBank.open(), "topic");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("答对 0 题，共 3 题", shown(screen, 0, R.id.tv_report_result));
        assertEquals("还没有作答", shown(screen, 1, R.id.tv_report_result));
    }
}
