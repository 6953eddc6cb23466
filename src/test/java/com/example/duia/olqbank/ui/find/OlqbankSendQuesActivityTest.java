/*
 * Starts the stub server, copies the bank for sku 361 and loads title 5000, passing it as the
 * title_send extra. The screen shows the title with its type tag and options. A two-character
 * question is refused with a toast. After the wait, a long question is submitted and the test
 * polls until the screen finishes. The sent title's id ends up stored under TITLE_ID_SENDED.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.utils.PreferenceUtil2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Asking the teachers about a title of the bank: too short a question, then one that is sent. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankSendQuesActivityTest {

    @Test
    public void aShortQuestionIsRefusedAndAFullOneIsSentOnce() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        VersionInfo.getInstance().setSkuCode(361);
        Read_TikuDB.copyExtDB(app);
        // The lookup takes a list of ids. get(0) throws if the bank holds no title 5000.
        Title title = new Title_Dao().getTitleListByTitleId(Collections.singletonList(5000)).get(0);

        OlqbankSendQuesActivity page = Robolectric.buildActivity(OlqbankSendQuesActivity.class,
                new Intent(app, OlqbankSendQuesActivity.class).putExtra("title_send", title)).setup().get();
        String shown = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
        // Passing the shown text as the message prints it if the check fails.
        assertTrue(shown, shown.startsWith("[单选题]题库试题") && shown.contains("A货币市场和资本市场"));

        EditText question = page.findViewById(R.id.et_answer_content);
        // Two characters, below the five-character minimum the toast names.
        question.setText("不懂");
        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("至少5个汉字"));

        Thread.sleep(600); // past the double-tap guard
        question.setText("为什么按期限分为货币市场和资本市场");
        page.findViewById(R.id.btn_submit).performClick();
        // Polls up to 100 rounds of 50 ms so the server reply can finish the screen.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The id is stored as the string "5000". The null default makes the assertion fail if
        // nothing was stored.
        assertEquals("5000", PreferenceUtil2.getString(app, "TITLE_ID_SENDED", null));
    }
}
