/*
 * Drives the app's push receiver with notification-opened broadcasts and checks which screens it
 * starts. The helper `opened` sends the broadcast to the app's own package and drains the main
 * looper so the receiver runs. It then hands back the first activity started, and callers take any
 * later intents from the same queue. The first test works on a launcher run with the sku and
 * subject preset; the second uses the bare application and expects nothing to start.
 */
package com.example.duia.offlineqbank.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.circle_of_friends.ui.OlqbankCircleMessageList_;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;
import com.example.duia.olqbank.ui.OlqbankWebMessageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import start.FromLauncher;

/** A tapped push notification, as the push service sends it to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushBroadcastTest {

    /**
     * The extras string is the raw JSON put under JPush's extra key. getNextStartedActivity
     * removes one intent from the shadow's queue and gives null when none is left, so a second
     * call returns the next screen the same broadcast started.
     */
    private static Intent opened(Application app, String extras) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // The broadcast is delivered through the main looper; without this idle the receiver would
        // not have run yet and the helper would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aCirclePushOpensTheRepliesAndAnArticlePushOpensItOverTheBanksHome() throws Exception {
        FromLauncher run = FromLauncher.start();
        Application app = run.app;
        VersionInfo.getInstance().setSkuCode(361); // the preferences' first sku and subject, as on a fresh start
        VersionInfo.getInstance().setSubjectCode(131);
        // pageFlag 1 with appType 14 leads to the circle's replies list, and that intent carries
        // IS_PUSH set to true.
        Intent replies = opened(app, "{\"pageFlag\":1,\"appType\":14}");
        assertEquals(OlqbankCircleMessageList_.class.getName(), replies.getComponent().getClassName());
        assertTrue(replies.getBooleanExtra("IS_PUSH", false));

        // Not among the recent tasks: the home is put under the article.
        Intent article = opened(app, "{\"pageFlag\":2,\"sku\":361,\"title\":\"考试通知\",\"image\":\"\",\"hasContent\":1,\"id\":41}");
        // The same broadcast's second intent: the article screen comes off the queue first and the
        // home after it.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(OlqbankWebMessageShowActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(41, article.getIntExtra("htmlID", 0));
        assertEquals(OlqbankHomeActivity_.class.getName(), home.getComponent().getClassName());
        // Opening the home and switching to its topic tab checks that the home put under the
        // article shows papers for the sku 361 and subject 131 set above. settle lets loading
        // finish before the summary text is read.
        OlqbankHomeActivity_ bank = (OlqbankHomeActivity_) run.open(home);
        ((RadioButton) bank.findViewById(R.id.rb_topic)).setChecked(true);
        run.settle();
        assertEquals("真题试卷 1", ((TextView) bank.findViewById(R.id.tv_olqbank_page_summary)).getText().toString());
    }

    @Test
    public void anArticlePushWithoutItsImageFieldOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The payload of the article case without its "image" key. No activity is started, so the
        // helper gets null from the empty queue.
        assertNull(opened(app, "{\"pageFlag\":2,\"sku\":361,\"title\":\"考试通知\",\"hasContent\":1,\"id\":41}"));
    }
}
