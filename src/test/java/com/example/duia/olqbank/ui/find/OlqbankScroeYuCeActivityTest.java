/*
 * Sets subject 131 and opens the prediction screen with no papers, expecting "--". It then saves
 * two finished topic papers scoring 60 and 81 and opens the screen again. Page one shows 70 for a
 * mean of (60 + 81) / 2 = 70.5, so the fraction is dropped. The list on page two is expected to
 * start with 81.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.USer_DB;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score prediction: none without a finished topic paper, then the mean of the last ones. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankScroeYuCeActivityTest {

    @Test
    public void predictsTheMeanOfTheFinishedTopicPapers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VersionInfo.getInstance().setSubjectCode(131);
        Intent intent = new Intent(app, OlqbankScroeYuCeActivity.class);

        OlqbankScroeYuCeActivity empty = Robolectric.buildActivity(OlqbankScroeYuCeActivity.class, intent).setup().get();
        assertEquals("--", empty.scorePageOne.scoreText.getText().toString());

        // Each saved paper has status 3, source "topic" and subject 131, with ids 1 and 2.
        int[] scores = {60, 81};
        for (int i = 0; i < scores.length; i++) {
            Userpaper paper = new Userpaper();
            paper.setId(i + 1);
            paper.setSubject_code(131);
            paper.setStatus(3);
            paper.setUserpaper_source("topic");
            paper.setGetScore(scores[i]);
            // Each paper gets a distinct end time, derived from its index.
            paper.setEnd_time("2026-01-0" + (i + 1));
            USer_DB.getDB(app).saveOrUpdate(paper);
        }
        OlqbankScroeYuCeActivity screen = Robolectric.buildActivity(OlqbankScroeYuCeActivity.class, intent).setup().get();
        assertEquals("70", screen.scorePageOne.scoreText.getText().toString());

        ((ViewPager) screen.findViewById(R.id.viewpager_score)).setCurrentItem(1);
        // The list on the second page is read after the pager is switched to item 1.
        ListView list = screen.scorePageTwo.list;
        assertEquals(81, list.getAdapter().getItem(0));
    }
}
