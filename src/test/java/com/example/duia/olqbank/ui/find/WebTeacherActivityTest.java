/*
 * Opens the teacher page, makes the no-network view visible, saves the current network info and
 * then clears it. A retry click while offline must toast qbank_no_net and leave the view visible.
 * After the saved network is restored, a second click must hide the view and load the teacher URL.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.example.duia.olqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The teacher page: reloading it offline says so, online it loads the page again. */
@RunWith(RobolectricTestRunner.class)
public class WebTeacherActivityTest {

    @Test
    public void retryOfflineWarnsAndOnlineReloads() {
        WebTeacherActivity screen = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        screen.noNetworkLayout.setVisibility(View.VISIBLE); // what a failed load leaves
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored before the second retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        screen.findViewById(R.id.againbutton).performClick();
        assertEquals(screen.getString(R.string.qbank_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.noNetworkLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        screen.findViewById(R.id.againbutton).performClick();
        // The view must be GONE, not just INVISIBLE, once the reload starts.
        assertEquals(View.GONE, screen.noNetworkLayout.getVisibility());
        assertEquals("http://api.so.learn.example/app/learningTeacher", shadowOf(screen.webView).getLastLoadedUrl());
    }
}
