/*
 * Sends the login module's broadcasts through LocalBroadcastManager to the receivers that
 * QbankInitHelper registers. A logout from elsewhere signs the user out and finishes the settings
 * screen. A login-success broadcast starts the main screen only when it carries the fast-login
 * scheme bundle.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.UserHelper;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login module's broadcasts, sent the way it sends them: locally, to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccessReceiveTest {

    /** LocalBroadcastManager keeps the first test's application; each test starts afresh. */
    @Before
    public void freshLocalBroadcasts() throws Exception {
        // The singleton is cleared, and the receivers are registered again, so that they listen on
        // a manager built for this test's application.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.evdanix.qbankapp.appqbank.helper.QbankInitHelper.registerReceivers(RuntimeEnvironment.getApplication());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * LocalBroadcastManager delivers through a main-looper handler, so idling is what actually
     * runs the receivers before the asserts.
     */
    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLogOutElsewhereSignsTheUserOutAndClosesTheSettings() {
        Utils.init(app);
        // A saved user gives the logout broadcast a session to end and the settings screen a
        // logged-in state.
        UserHelper.saveUser(7, "xiaoming", "", "13800000007", "token7");
        AQbankSettingActivity settings = Robolectric.buildActivity(AQbankSettingActivity.class).setup().get();

        send(new Intent("duia.login.outside.logout.success"));

        assertFalse(UserHelper.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aFastLoginOpensTheMainScreenAndAPlainLoginOpensNothing() {
        UserHelper.saveUser(7, "xiaoming", "", "13800000007", "token7");
        send(new Intent(app.getPackageName() + ".loginSuccess"));
        // Without a "scheme" extra, the login-success broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The scheme bundle must map the key "sjjFastLogin" to that same string for the main
        // screen to start.
        Bundle scheme = new Bundle();
        scheme.putString("sjjFastLogin", "sjjFastLogin");
        send(new Intent(app.getPackageName() + ".loginSuccess").putExtra("scheme", scheme));
        // getNextStartedActivity removes what it returns, and the first broadcast started nothing,
        // so the Intent read here is the one this second broadcast started.
        assertEquals(AQbankMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
