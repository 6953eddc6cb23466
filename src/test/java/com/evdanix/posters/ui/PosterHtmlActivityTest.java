/*
 * Opens PosterHtmlActivity through its Launcher from a bare host, then builds it from the intent
 * the launcher started, with the app type set first through AppConfig. The page is expected to
 * show the title passed to the launcher, hide its button and load a share address ending in the id
 * 77 given to the launcher. A share tap shows a list dialog of four targets for app type 1, and no
 * dialog for app type 999.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.frame.AppConfig;
import com.evdanix.posters.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import server.StubServer;

/** An ad page opened by its launcher; its share button offers the page with the server's text. */
@RunWith(RobolectricTestRunner.class)
public class PosterHtmlActivityTest {

    private PosterHtmlActivity open(int appType) throws Exception {
        StubServer.start();
        // Set before the activity is built, since the two tests expect different share behaviour
        // for different app types.
        AppConfig.setAppType(appType);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The last argument, 77, is the id that ends the address checked in the first test.
        PosterHtmlActivity.Launcher.start(host, 19, "冲刺礼包", "<p>礼包</p>", 77);
        // Robolectric only records the launcher's intent; the activity is built from it on the
        // next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PosterHtmlActivity.class, intent).setup().get();
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        // Polls like the other tests' waitFor but returns the latest dialog, null if none
        // appeared, and leaves the check to the caller.
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theShareButtonOffersThePageToFourTargets() throws Exception {
        PosterHtmlActivity activity = open(1);
        assertEquals("冲刺礼包", ((TextView) activity.findViewById(R.id.poster_web_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.poster_web_button).getVisibility());
        assertEquals("https://advert.api.example/app/ad/shareAd/77",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.poster_web)).getLastLoadedUrl());
        activity.findViewById(R.id.poster_web_share).performClick();
        AlertDialog dialog = waitForDialog();
        // The dialog's list holds four share targets, with 空间 as the last one.
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        assertEquals("QQ空间", dialog.getListView().getAdapter().getItem(3));
    }

    @Test
    public void anAppWithoutShareTextOpensNoPanel() throws Exception {
        PosterHtmlActivity activity = open(999);
        activity.findViewById(R.id.poster_web_share).performClick();
        // Real time for background work, then idling runs what it posted, so a dialog would have
        // shown by now.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No dialog opens, and the page stays open rather than finishing.
        assertFalse(activity.isFinishing());
    }
}
