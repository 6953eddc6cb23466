/*
 * Drives the app's local-broadcast receivers over a running main screen. The stub server, the util
 * library and a fresh LocalBroadcastManager with its receivers are set up before each test builds
 * AQbankMainActivity. The tests then send the home-toggle request, which opens the SKU drawer only
 * with its type extra, and the open-class share request, which shows a four-item target list.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The question bank's and the open class's requests to the app, over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class QbankReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AQbankMainActivity main;

    /** LocalBroadcastManager keeps the first test's application; each test starts afresh. */
    @Before
    public void startMainScreen() throws Exception {
        // The stub server is started before the main screen is built, because the screen's
        // requests run during setup.
        StubServer.start();
        Utils.init(app);
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        QbankInitHelper.registerReceivers(app);
        // The main screen is built only after the receivers are registered on the fresh manager,
        // so its broadcasts reach it.
        main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeTogglesRequestOpensTheSkuDrawerAndOneWithoutExtrasDoesNothing() {
        DrawerLayout drawer = main.findViewById(R.id.aqbank_main_drawer_layout);
        // Without a QBANK_ACTION_TYPE extra, the request leaves the drawer closed.
        send(new Intent(app.getPackageName() + ".QBANK_ACTION"));
        assertFalse(drawer.isDrawerVisible(Gravity.START));

        send(new Intent(app.getPackageName() + ".QBANK_ACTION").putExtra("QBANK_ACTION_TYPE", 11));
        // No frames are drawn here: the drawer's slide is stepped by hand.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // computeScroll advances the drawer's settling animation to match the looper time just
        // skipped.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(Gravity.START));
    }

    @Test
    public void sharingAnOpenClassOffersFourTargets() {
        // The share request carries a title, a SKU id and a live id as extras.
        send(new Intent(app.getPackageName() + ".opencourse.share")
                .putExtra("opencourse_title", "存货的计量").putExtra("opencourse_skuId", 1L).putExtra("opencourse_liveId", 31L));

        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, panel.getListView().getAdapter().getCount());
        assertEquals("微信好友", panel.getListView().getAdapter().getItem(0));
        shadowOf(panel).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first target, "微信好友", toasts that WeChat is not installed.
        assertEquals("微信好友未安装", ShadowToast.getTextOfLatestToast());
    }
}
