/*
 * Puts sku 118 and user 7 on the static session and starts the stub server, then opens the
 * new-topic screen with an empty intent. Submit is clicked twice. First the title is empty and the
 * screen must refuse on the spot and stay open. Then it has a title, and the test polls until the
 * screen finishes.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evdanix.kj.kjb.session.KjbSession;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The older bank's new-topic screen, opened with a plain intent as the circle opens its own. */
@RunWith(RobolectricTestRunner.class)
public class Olqbank_SendNewsActivityTest {

    @Test
    public void theHintNamesTheCommunityAndATopicIsPostedOnlyWithATitle() throws Exception {
        StubServer.start();
        // The expected hint's community name is tied to this sku code.
        VersionInfo.getInstance().setSkuCode(118);
        KjbSession.setUserId(7);
        Olqbank_SendNewsActivity page = Robolectric.buildActivity(Olqbank_SendNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Olqbank_SendNewsActivity.class)).setup().get();
        EditText title = page.findViewById(R.id.kjb_send_title);
        assertEquals("请输入标题  发帖到幼儿教师资格证社区", title.getHint().toString());

        page.findViewById(R.id.kjb_send_submit).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        title.setText("考试心得");
        page.findViewById(R.id.kjb_send_submit).performClick();
        // Polls up to 250 rounds of 20 ms, about five seconds, draining the main looper so the
        // reply's callback can finish the screen. A timeout is caught by the assertion after the
        // loop.
        for (int i = 0; i < 250 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
    }
}
