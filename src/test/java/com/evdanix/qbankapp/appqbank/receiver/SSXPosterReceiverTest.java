/*
 * Tests that a poster click, broadcast locally with its JSON data in a bundle, starts the web view
 * on the poster's content URL.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test clears the LocalBroadcastManager singleton and registers the app's receivers again,
 * then sends a poster-click broadcast and checks the web page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SSXPosterReceiverTest {

    /** LocalBroadcastManager keeps the first test's application; each test starts afresh. */
    @Before
    public void freshLocalBroadcasts() throws Exception {
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.evdanix.qbankapp.appqbank.helper.QbankInitHelper.registerReceivers(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aClickOnAWebPosterOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The receiver reads POSTER_CLICK_DATA as JSON; with type 2, the content field is taken as
        // the page to open.
        bundle.putString("POSTER_CLICK_DATA", "{\"id\":3,\"type\":2,\"content\":\"http://127.0.0.1:18080/poster/3\"}");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("POSTER_CLICK_ACTION").putExtra("POSTER_BUNDLE_NAME", bundle));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The url extra must equal the JSON content field unchanged.
        assertEquals("http://127.0.0.1:18080/poster/3", started.getStringExtra("url"));
    }
}
