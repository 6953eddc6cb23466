/*
 * Starts the stub server, builds the update screen and clicks its single sku row. It then waits
 * for the version offer dialog, confirms it, and waits for the failure toast. The server calls
 * complete off the main thread, so waitUntil alternates sleeps with draining the main looper.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Checking a sku's bank version on the server stand-in, and a download that fails. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankUpDateActivityTest {

    /**
     * Runs at most 100 rounds of 50 ms, about five seconds. It returns quietly on timeout, so the
     * assertions that follow are what report a stall.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewerBankIsOfferedAndAFailedDownloadIsReported() throws Exception {
        StubServer.start();
        OlqbankUpDateActivity_ screen = Robolectric.buildActivity(OlqbankUpDateActivity_.class).setup().get();
        ListView list = screen.listView;
        assertEquals(1, list.getAdapter().getCount());

        // Position 0 and id 361 stand for the one row the adapter holds.
        list.performItemClick(null, 0, 361);
        // The dialog can exist before its layout holds the version view, so the wait also requires
        // that view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_version) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertEquals("发现新题库 2", ((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString());

        offer.findViewById(R.id.tv_update_ok).performClick(); // the stand-in serves no bank files
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The screen's updating flag must be back to false once the failed download has been
        // reported.
        assertEquals(false, screen.isUpdating);
    }
}
