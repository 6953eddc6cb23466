/*
 * Saves user 4107 to the user database and posts two questions straight through the API service to
 * the stub server, one as 4107 and one as 4108, before opening the screen. The list fills
 * asynchronously, so the test polls until an adapter is set and then expects only 4107's question.
 * It then clears the active network and calls onRefresh directly, expecting the no-network string.
 * The second test opens with no stored user and checks only the title bar.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.bean.Olqban_kjbTopic;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The user's questions, as the teachers' server keeps them; then a refresh without a network. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankMyQuesActivityTest {

    @Test
    public void listsOnlyTheUsersQuestionsAndSaysSoWithoutNetwork() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Users user = new Users();
        user.setId(4107);
        UserInfo_DB.getDB(app).saveOrUpdate(user);
        // execute() runs each call on this thread, so both questions are on the server before the
        // screen asks for them.
        QuesApiService.getService().submitQuestion("4107", "1", "题库试题", "为什么分为货币市场和资本市场", "2", "1", "android").execute();
        QuesApiService.getService().submitQuestion("4108", "1", "题库试题", "别人的问题五个字", "2", "1", "android").execute();

        OlqbankMyQuesActivity screen = Robolectric.buildActivity(OlqbankMyQuesActivity.class,
                new Intent(app, OlqbankMyQuesActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.list_ques);
        // Polls up to 100 rounds of 50 ms until the adapter is set. If it never is, the getCount
        // call below fails.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("为什么分为货币市场和资本市场", ((Olqban_kjbTopic) list.getAdapter().getItem(0)).question);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // onRefresh is called directly, with no swipe gesture, after the network is cleared.
        screen.onRefresh();
        assertEquals(app.getString(R.string.qbank_no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithoutAStoredUser() {
        Application app = RuntimeEnvironment.getApplication();

        // Nothing is saved to the user database in this test, so the screen opens with no stored
        // user.
        OlqbankMyQuesActivity screen = Robolectric.buildActivity(OlqbankMyQuesActivity.class,
                new Intent(app, OlqbankMyQuesActivity.class)).setup().get();

        assertEquals("我的提问", ((TextView) screen.findViewById(R.id.olqbank_answer_bar_title)).getText().toString());
    }
}
