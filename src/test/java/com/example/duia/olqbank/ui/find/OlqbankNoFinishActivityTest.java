/*
 * Before each test the session is set to sku 361 and subject 131 and the shipped bank file is
 * copied, so paper and title ids resolve against it. The first test saves an unfinished user paper
 * with one recorded answer, checks the row's name and progress, then clicks the row and inspects
 * the intent the screen starts. The second opens the collection screen with nothing saved and
 * expects its empty view.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.USer_DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unfinished papers list and the collected titles list, on the bank file shipped in assets. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankNoFinishActivityTest {

    private Application app;

    @Before
    public void bank() {
        app = RuntimeEnvironment.getApplication();
        VersionInfo.getInstance().setSkuCode(361);
        VersionInfo.getInstance().setSubjectCode(131);
        Read_TikuDB.copyExtDB(app);
    }

    @Test
    public void anUnfinishedPaperShowsItsProgressAndOpensInTheAnswerScreen() throws Exception {
        // User paper 7 refers to bank paper 1000 with status 1. The answer below links to it
        // through user_paper_id 7 and records title 5000.
        Userpaper paper = new Userpaper();
        paper.setId(7);
        paper.setPaper_id(1000);
        paper.setStatus(1);
        paper.setSku_id(361);
        paper.setSubject_code(131);
        USer_DB.getDB(app).saveOrUpdate(paper);
        UserPaperAnswer answer = new UserPaperAnswer();
        answer.setId(1);
        answer.setUser_paper_id(7);
        answer.setTitle_id(5000);
        USer_DB.getDB(app).saveOrUpdate(answer);

        OlqbankNoFinishActivity screen = Robolectric.buildActivity(OlqbankNoFinishActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // Passing null as the convertView makes the adapter build row 0 fresh.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第一章 章节练习", ((TextView) row.findViewById(R.id.tv_nofinish_name)).getText().toString());
        // The numerator is the single saved answer; the total of 3 comes from the bank file.
        assertEquals("1/3", ((TextView) row.findViewById(R.id.tv_nofinish_progress)).getText().toString());

        // Robolectric records the started intent instead of switching screens.
        // getNextStartedActivity returns it with paper id 1000 and title type "chapter".
        list.performItemClick(row, 0, 7);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.duia.olqbank.ui.OlqbankAnswerActivity", next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("paperid", 0));
        assertEquals("chapter", next.getStringExtra("title_type"));
    }

    @Test
    public void withNothingCollectedTheCollectListSaysSo() {
        OlqbankCollectActivity screen = Robolectric.buildActivity(OlqbankCollectActivity.class).setup().get();
        // With no saved collections the empty layout is shown with its message.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_layout_show_no).getVisibility());
        assertEquals("暂无收藏的题目", ((TextView) screen.findViewById(R.id.tv_show)).getText().toString());
    }
}
