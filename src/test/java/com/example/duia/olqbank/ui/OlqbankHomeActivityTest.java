/*
 * Exercises the older bank's home as reached through FromWelcome.home. One test taps a row under
 * each of four tabs and checks the intent each one starts. Another opens the drawer's 我的提问 while
 * logged out and expects the login screen. A third logs in through the user centre, checks that
 * its first four rows start their screens, then opens an exam point on the home's page into its
 * second testing and practice.
 */
package com.example.duia.olqbank.ui;

import static com.example.duia.offlineqbank.welcome.FromWelcome.next;
import static com.example.duia.offlineqbank.welcome.FromWelcome.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.offlineqbank.welcome.FromWelcome;
import com.example.duia.offlineqbank.welcome.OlqbankZQWelcomeSubjectActivity;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.find.OlqbankCollectActivity;
import com.example.duia.olqbank.ui.user_centre.OlabankEditInfoActivity_;
import com.example.duia.olqbank.ui.user_centre.OlqbankChoosediffActivity;
import com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivity_;
import com.example.duia.olqbank.ui.user_centre.OlqbankUserCentre_;
import com.example.duia.olqbank.ui.user_centre.Olqbank_productActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older bank's home, from its welcome: its pages, its drawer and its user centre. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankHomeActivityTest {

    @Test
    public void eachPageListsTheBankAndItsRowsStartPapersAndFindScreens() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        // tap checks the tab, idles and clicks the row. Chapter row 1 gives paper 1001 with its
        // chapter name.
        Intent chapter = tap(home, R.id.rb_chapter, 1);
        assertEquals(1001, chapter.getIntExtra("paperid", 0));
        assertEquals("chapter", chapter.getStringExtra("title_type"));
        assertEquals("第二章 证券市场主体", chapter.getStringExtra("chapter_name"));

        // Topic row 0 opens the answer screen in topic mode, titled by its paper.
        OlqbankAnswerActivity topic = FromWelcome.open(tap(home, R.id.rb_topic, 0), OlqbankAnswerActivity.class);
        assertEquals("topic", topic.titleType);
        assertEquals("历年真题 一", topic.titleBarText.getText().toString());

        // Each tap switches the tab again and takes its own intent off the queue, so the order of
        // these taps does not matter.
        assertEquals(OlqbankCollectActivity.class.getName(), tap(home, R.id.rb_discovery, 1).getComponent().getClassName());
        assertEquals(OlqbankSecondTestingActivity.class.getName(), tap(home, R.id.rb_testing, 0).getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserAskingForTheirQuestionsLogsInFirst() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        home.findViewById(R.id.iv_menu).performClick(); // opens the drawer
        ((ListView) home.findViewById(R.id.lv_olqbank_menu)).performItemClick(null, 3, 3); // 我的提问
        // Position 3 of the drawer list is 我的提问. With nobody logged in, the login screen starts
        // instead.
        assertEquals(OlqbankLoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUserCentreStartsItsScreensAndAnExamPointItsSecondTesting() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        home.findViewById(R.id.riv_user).performClick();
        // Logged out, the user centre starts the login screen itself, and next builds that screen.
        OlqbankUserCentre_ loggedOut = next(home, OlqbankUserCentre_.class);
        OlqbankLoginActivity_ login = next(loggedOut, OlqbankLoginActivity_.class);
        ((TextView) login.findViewById(R.id.email)).setText("xueyuan@qq.com");
        ((TextView) login.findViewById(R.id.passwd)).setText("abc123");
        login.findViewById(R.id.login_bt).performClick();
        // Login completes only after the stub server answers, so this polls until the screen
        // finishes.
        FromWelcome.waitUntil(login::isFinishing);

        home.findViewById(R.id.riv_user).performClick();
        OlqbankUserCentre_ centre = next(home, OlqbankUserCentre_.class);
        // After login the reopened centre shows the name the server returned.
        assertEquals("学员601", ((TextView) centre.findViewById(R.id.tv_olqbank_user_name)).getText().toString());
        ListView rows = centre.findViewById(R.id.lv_olqbank_user_centre);
        Class<?>[] screens = {OlabankEditInfoActivity_.class, OlqbankChoosediffActivity.class,
                Olqbank_productActivity.class, OlqbankZQWelcomeSubjectActivity.class};
        // Rows 0 to 3 start the four screens in this order. Each intent is taken off the queue
        // before the next click.
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }

        ((ListView) home.findViewById(R.id.lv_olqbank_page)).performItemClick(null, 0, 0);
        // No tab was chosen in this test, so the list belongs to the page the home opens on.
        OlqbankSecondTestingActivity second = next(home, OlqbankSecondTestingActivity.class);
        assertEquals("金融市场体系", ((TextView) second.findViewById(R.id.olqbank_answer_bar_title)).getText().toString());
        second.viewPager.getChildAt(0).performClick();
        OlqbankAnswerActivity practice = next(second, OlqbankAnswerActivity.class);
        // The practice keeps exam point 11 and loads its titles.
        assertEquals(11, practice.secondExampointId);
        assertEquals(1, practice.titles.size()); // the easy title of its third-level point
    }
}
