/*
 * Points the session at sku 361 and subject 131, copies the shipped bank, then builds the
 * wrong-record screen twice from one intent. The first build happens before any wrong titles exist
 * and the second after three are saved. Each of the three pages exposes a list, and the assertions
 * read those adapters directly. The second screen is a fresh activity, built after the records are
 * saved.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.example.app.R;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrong-record screen on the bank file shipped in assets: empty first, then with wrong titles. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankErrorJLActivityTest {

    @Test
    public void wrongTitlesShowByExamPointAndByChapterPaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VersionInfo.getInstance().setSkuCode(361);
        VersionInfo.getInstance().setSubjectCode(131);
        Read_TikuDB.copyExtDB(app);
        Intent intent = new Intent(app, OlqbankErrorJLActivity.class);

        OlqbankErrorJLActivity empty = Robolectric.buildActivity(OlqbankErrorJLActivity.class, intent).setup().get();
        assertEquals(0, empty.leftPage.list.getAdapter().getCount());
        assertEquals(0, empty.middlePage.list.getAdapter().getCount());

        UserTitleWrong_Dao wrongs = new UserTitleWrong_Dao();
        // One title is saved with source "testing" and two with "chapter". The left page then
        // lists 金融市场体系 with count 1, the middle page lists one paper with count 2, and the right
        // page stays empty.
        wrongs.save_update(new UserTitleWrong(361, "", 131, 0, 0, 5000, 1, 1, 11, 10, "testing", "A"));
        wrongs.save_update(new UserTitleWrong(361, "", 131, 1000, 0, 5001, 1, 1, 0, 0, "chapter", "B"));
        wrongs.save_update(new UserTitleWrong(361, "", 131, 1000, 0, 5002, 1, 1, 0, 0, "chapter", "C"));

        OlqbankErrorJLActivity screen = Robolectric.buildActivity(OlqbankErrorJLActivity.class, intent).setup().get();
        assertEquals("金融市场体系 (1)", screen.leftPage.list.getAdapter().getItem(0));
        assertEquals("第一章 章节练习 (2)", screen.middlePage.list.getAdapter().getItem(0));
        assertEquals(0, screen.rightPage.list.getAdapter().getCount());

        // Pager indexes are zero-based, so the middle tab maps to item 1.
        screen.findViewById(R.id.tv_error_middle).performClick();
        assertEquals(1, screen.viewPager.getCurrentItem());
    }
}
