package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.USer_DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The report after answering a paper, on the bank file shipped in assets. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankChapterReportActivityTest {

    private Application app;

    @Before
    public void bank() {
        app = ShippedBank.open();
    }

    private OlqbankChapterReportActivity open(String titleType) {
        Intent intent = new Intent(app, OlqbankChapterReportActivity.class)
                .putExtra("paperid", 1000).putExtra("title_type", titleType);
        return Robolectric.buildActivity(OlqbankChapterReportActivity.class, intent).setup().get();
    }

    private String shown(OlqbankChapterReportActivity screen, int page, int id) {
        return ((TextView) ((androidx.fragment.app.Fragment) screen.pagerAdapter.instantiateItem(screen.viewPager, page)).getView()
                .findViewById(id)).getText().toString();
    }

    private void answer(int id, int rightOrNot) throws Exception {
        UserPaperAnswer answer = new UserPaperAnswer();
        answer.setId(id);
        answer.setUser_paper_id(7);
        answer.setTitle_id(5000 + id);
        answer.setIs_right(rightOrNot);
        USer_DB.getDB(app).saveOrUpdate(answer);
    }

    @Test
    public void showsTheScoreAndEachTitleAndAnswersAgainInTheBaseMode() throws Exception {
        Userpaper paper = new Userpaper();
        paper.setId(7);
        paper.setPaper_id(1000);
        paper.setSku_id(361);
        paper.setSubject_code(131);
        USer_DB.getDB(app).saveOrUpdate(paper);
        answer(1, 1);
        answer(2, 0);

        OlqbankChapterReportActivity screen = open("chapter_xiaomiewrong");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("答题报告", screen.titleText.getText().toString());
        assertEquals("第一章 章节练习", shown(screen, 0, R.id.tv_report_name));
        assertEquals("答对 1 题，共 3 题", shown(screen, 0, R.id.tv_report_result));
        assertEquals("第1题 正确\n第2题 错误", shown(screen, 1, R.id.tv_report_result));

        screen.rightBarText.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OlqbankAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("paperid", 0));
        assertEquals("chapter", next.getStringExtra("title_type"));
    }

    @Test
    public void aPaperNeverAnsweredShowsNoAnswers() {
        OlqbankChapterReportActivity screen = open("topic");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("答对 0 题，共 3 题", shown(screen, 0, R.id.tv_report_result));
        assertEquals("还没有作答", shown(screen, 1, R.id.tv_report_result));
    }
}
