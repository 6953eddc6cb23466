/*
 * Opens the customer chat through FaceLoginHelper.startZhichi and drives it against StubServer,
 * whose setUp also initialises Utils with the application. openChat takes the intent started on
 * the application, builds the activity and waits until the list holds two items, the second being
 * the option row. option lays the list out at a fixed size so that child views exist, then returns
 * one child of that row. One test checks that a chosen option gets a reply. The other checks that
 * asking for a person while logged out starts the login screen with the option and chat ids.
 */
package com.example.duia_customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity;
import server.StubServer;

/** The customer chat, opened as the face check's result page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Unlike the sign-in tests' helper, each turn also moves the main looper's clock forward by 20
     * ms, so delayed posts run as well; it tries up to 250 turns and then asserts.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private RecyclerView openChat() throws Exception {
        FaceLoginHelper.getInstance().startZhichi();
        // startZhichi starts the activity from the application context, so the intent is read from
        // the application's shadow, not from an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** The option row's option at the index, after the list is laid out. */
    private static View option(RecyclerView list, int index) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind and attach its
        // children; without this step getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 1 is the option row, and index picks an option inside it.
        return ((ViewGroup) list.getChildAt(1)).getChildAt(index);
    }

    @Test
    public void anOptionChosenGetsTheServiceReply() throws Exception {
        // The user is logged in before the chat opens, so the option click is answered inside the
        // chat.
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        RecyclerView list = openChat();
        View first = option(list, 0);
        assertEquals("如何下载讲义", ((TextView) first).getText().toString());
        first.performClick();
        // The click adds two items, taking the count from 2 to 4; the reply is the item at
        // position 3.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Laying out again gives the new items their child views before they are read.
        list.layout(0, 0, 1080, 1920);
        assertEquals("在课程页点击讲义即可下载",
                ((TextView) ((ViewGroup) list.getChildAt(3)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aLoggedOutUserAskingForAPersonIsSentToLogIn() throws Exception {
        AccountManager.logout();
        RecyclerView list = openChat();
        option(list, 1).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the chosen option's id and the chat's id as string extras.
        assertEquals("2", login.getStringExtra("optionIds"));
        assertEquals("9001", login.getStringExtra("chatId"));
        // Only one item is added, so no service reply appears in the list while logged out.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
