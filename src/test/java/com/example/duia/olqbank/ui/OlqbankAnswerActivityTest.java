/*
 * Answers a chapter paper end to end on the shipped bank file. A started paper row is saved, the
 * unfinished list opens it, and two of its three titles are answered. Hand-in is confirmed over
 * the not-all-answered dialog, and the chapter report opens with the result. The static `option`
 * helper finds an option by question text among the pager's built pages and is shared with the
 * report test. A paper id with no titles makes the answer screen finish during setup.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.USer_DB;
import com.example.duia.olqbank.ui.find.OlqbankNoFinishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Answering a chapter paper, opened from the unfinished papers list, then handing it in. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankAnswerActivityTest {

    /**
     * The application returned by ShippedBank.open, used as the context for the user database.
     */
    private Application app;

    @Before
    public void bank() {
        app = ShippedBank.open();
    }

    /** The option of the page that shows the given title text. */
    static View option(OlqbankAnswerActivity screen, String des, int option) {
        // Only pages the pager has built are its children, so the page is matched by its question
        // text, not by child index.
        ViewGroup pager = screen.titleViewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (des.equals(((TextView) page.findViewById(R.id.olqbank_answer_des)).getText().toString())) {
                return ((ViewGroup) page.findViewById(R.id.olqbank_answer_items)).getChildAt(option);
            }
        }
        // Fails the test when no built page shows the text.
        throw new AssertionError("no page shows " + des);
    }

    private void idle() {
        // Advances the looper clock by 300 ms, running delayed posts such as the move to the next
        // title after an answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void answersTwoTitlesHandsInAndOpensTheReport() throws Exception {
        // A paper with status 1 for paper 1000 under sku 361 and subject 131, so the unfinished
        // list has one row. Its id 7 is the id passed with the click below.
        Userpaper started = new Userpaper();
        started.setId(7);
        started.setPaper_id(1000);
        started.setStatus(1);
        started.setSku_id(361);
        started.setSubject_code(131);
        USer_DB.getDB(app).saveOrUpdate(started);

        OlqbankNoFinishActivity list = Robolectric.buildActivity(OlqbankNoFinishActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        // getView builds the row that goes with the click at position 0 with id 7.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 7);
        Intent open = shadowOf(list).getNextStartedActivity();

        OlqbankAnswerActivity screen = Robolectric.buildActivity(OlqbankAnswerActivity.class, open).setup().get();
        idle();
        assertEquals("第一章 章节练习", screen.titleBarText.getText().toString());
        // The count text shows the paper's 3 titles.
        assertEquals("3", screen.titleCountText.getText().toString());

        option(screen, "金融市场按交易的期限可分为？", 0).performClick(); // A, right; the next title opens
        idle();
        assertEquals(1, screen.currentIndex);
        // After the move, currentIndex is 1 and the shown place, counted from one, is 2.
        assertEquals("2", screen.inExecuteText.getText().toString());
        option(screen, "下列属于货币市场的有？", 0).performClick(); // A of AB, wrong

        screen.findViewById(R.id.no_kaodan_commit).performClick();
        // Only two of three titles are answered, so hand-in asks for confirmation first.
        AlertDialog notAll = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("还有题目没有作答，确定交卷吗？", shadowOf(notAll).getMessage().toString());
        notAll.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent report = null;
        // The report intent appears only after hand-in has run, so this polls up to 250 rounds of
        // about 20 ms.
        for (int i = 0; i < 250 && report == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            report = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(OlqbankChapterReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("chapter", report.getStringExtra("title_type"));
        assertTrue(screen.isFinishing());
        // Status moves from the saved 1 to 3. One right of three gives 1/3, kept as the whole
        // number 33.0.
        assertEquals(3, screen.userPaper.getStatus());
        assertEquals(33.0, screen.userPaper.getScore_rate(), 0.0);

        OlqbankChapterReportActivity shown =
                Robolectric.buildActivity(OlqbankChapterReportActivity.class, report).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem at 0 gives the summary fragment, whose view is read after the idle
        // above.
        View page = ((androidx.fragment.app.Fragment) shown.pagerAdapter.instantiateItem(shown.viewPager, 0)).getView();
        assertEquals("答对 1 题，共 3 题", ((TextView) page.findViewById(R.id.tv_report_result)).getText().toString());
    }

    @Test
    public void aPaperWithoutTitlesClosesAtOnce() {
        // Paper 999 has no titles in the shipped bank.
        Intent open = new Intent(app, OlqbankAnswerActivity.class).putExtra("paperid", 999).putExtra("title_type", "chapter");
        OlqbankAnswerActivity screen = Robolectric.buildActivity(OlqbankAnswerActivity.class, open).setup().get();
        assertTrue(screen.isFinishing());
    }
}
