/*
 * Checks the chat screens. XNActivity refuses to close on back while its connecting view leave_sf
 * is visible, and closes from its top bar once that view is gone. XNFullActivity styles its own
 * top bar from values in the xnsetting preferences. Last, the home's consult entry opens
 * XNActivity when the consult type is set to one.
 */
package com.evdanix.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chat.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The customer chat screens. */
@RunWith(RobolectricTestRunner.class)
public class XNActivityTest {

    @Test
    public void backLeavesTheChatButNotWhileItStillConnects() {
        XNActivity activity = Robolectric.buildActivity(XNActivity.class).setup().get();
        // The test shows the connecting view itself instead of waiting for a real connection.
        activity.findViewById(R.id.leave_sf).setVisibility(View.VISIBLE);
        // Back arrives as a key press to onKeyDown, so that method's own check is what is
        // exercised.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在连接，请稍等...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.leave_sf).setVisibility(View.GONE);
        // With the connecting view hidden, a click on top_bar finishes the screen.
        activity.findViewById(R.id.top_bar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFullScreenChatTakesItsBarFromTheSettings() {
        // commit writes synchronously, so the bar color and the finish-text flag are stored before
        // the activity reads them while it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("xnsetting", 0).edit()
                .putInt("barlayoutcolor", Color.BLUE).putBoolean("bbtvisible", true).commit();
        XNFullActivity activity = Robolectric.buildActivity(XNFullActivity.class).setup().get();
        View bar = activity.findViewById(R.id.sdk_chat_top);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar).getVisibility());
        // The bar takes the stored color, the user name turns white, and the finish text shows,
        // matching the stored flag.
        assertEquals(Color.BLUE, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_chat_username)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sdk_chat_finsh_txt).getVisibility());
    }

    @Test
    public void theHomesConsultOfASkuChattingOnXiaonengOpensThisChat() throws Exception {
        // Starts the app from its launcher and picks the first SKU; run holds the application and
        // the main activity, and can settle work and return the next started intent.
        start.FromLauncher run = start.FromLauncher.start();
        run.pickSku(0);
        // A SKU whose server setting (consultType "1") chats on Xiaoneng.
        com.evdanix.qbankapp.appqbank.utils.ConsultHelper.setConsultType("1");
        // The app's receivers on this test's application (the local broadcasts' manager outlives a test).
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // Registers the app's receivers on the new manager, so broadcasts sent during the consult
        // click reach them.
        com.evdanix.qbankapp.appqbank.helper.QbankInitHelper.registerReceivers(run.app);
        ((com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity) run.main).mViewModel.getCurrentFragment().getView()
                .findViewById(com.evdanix.qbank.R.id.ll_zx_layout).performClick();
        // Lets the work the click started finish before the next started intent is read.
        run.settle();
        assertEquals(XNActivity.class.getName(), run.nextIntent().getComponent().getClassName());
    }
}
