/*
 * Signs in user 501, builds the study calendar screen under Robolectric, shows the dialog over it,
 * and checks two things. The first is the streak text. The second is that, with the active network
 * cleared, a tap on the share button ends in the network-error toast. The dialog is shown through
 * the activity's fragment manager, so the main looper has to run before the dialog and its views
 * can be read.
 */
package com.evdanix.ai_class.ui.studycalendar.weiget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.studycalendar.StudyCalendarActivity;
import com.evdanix.frame.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StubServer;

/** The sign-in success dialog over the study calendar: its streak, and a share tried offline. */
@RunWith(RobolectricTestRunner.class)
public class DakaSuccessDialogNewTest {

    @Before
    public void setUp() throws Exception {
        // The stub server starts in setUp, before any activity is built, so the calendar screen's
        // setup runs with it already listening.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theStreakIsShownAndSharingWithoutNetworkIsRefused() throws Exception {
        // The login must come before the activity is built, because the screen is set up as user
        // 501.
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCalendarActivity.class);
        StudyCalendarActivity activity = Robolectric.buildActivity(StudyCalendarActivity.class, intent).setup().get();
        DakaSuccessDialogNew dialog = new DakaSuccessDialogNew();
        dialog.show(activity.getSupportFragmentManager(), "daka");
        // DialogFragment.show only commits a fragment transaction. Idling the main looper runs
        // that transaction, so getDialog() and its views exist for the next line.
        shadowOf(Looper.getMainLooper()).idle();
        TextView streak = dialog.getDialog().findViewById(R.id.tv_punch_card_num);
        assertEquals("已连续打卡1天", streak.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting a null active network makes ConnectivityManager report no connection, and this
        // only affects the share tap below.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.getDialog().findViewById(R.id.bt_daka_share).performClick();
        String expected = activity.getString(R.string.ai_str_duia_d_net_error_tip);
        // The toast can come later than the click, so this polls up to 250 rounds. Each round
        // moves the main looper on by 20 ms and sleeps 20 ms, which is about 5 seconds of real
        // time at most. If the toast never shows, the assertion after the loop fails.
        for (int i = 0; i < 250 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
