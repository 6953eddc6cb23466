/*
 * Runs the welcome screen against the stub server with its splash delay cut to zero, waits for it
 * to finish, and builds the home from the intent it started. The home must open on its testing
 * fragment and show the current subject name. Its advertisement, once visible, must open the web
 * message screen for htmlID 71. splashDelay is static and so shared across tests, which is why the
 * After hook puts it back to 2000.
 */
package com.example.duia.offlineqbank.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;
import com.example.duia.olqbank.ui.OlqbankWebMessageShowActivity;
import com.example.duia.olqbank.ui.fragment.TestingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The older bank's welcome leading to its home, with the home's testing page and advertisement. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankWelcomeActivityTest {

    /**
     * Polls up to 200 rounds, 50 ms apart, about ten seconds, idling the main looper each round so
     * posted callbacks run. On timeout it returns quietly and the assertion that follows fails.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void splashAsBefore() {
        // Without this reset the zero delay set in the test would carry over to later tests in the
        // same run.
        OlqbankWelcomeActivity.splashDelay = 2000;
    }

    @Test
    public void theWelcomeOpensTheHomeWithItsTestingPageAndAdvertisement() throws Exception {
        StubServer.start();
        VersionInfo.getInstance().setSkuCode(361);
        // With zero delay the welcome moves on at once instead of after 2000 ms.
        OlqbankWelcomeActivity.splashDelay = 0;
        OlqbankWelcomeActivity welcome = Robolectric.buildActivity(OlqbankWelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(OlqbankHomeActivity_.class.getName(), next.getComponent().getClassName());

        OlqbankHomeActivity_ home = Robolectric.buildActivity(OlqbankHomeActivity_.class, next).setup().get();
        assertTrue(home.getCurrentFragment() instanceof TestingFragment);
        assertEquals(VersionInfo.getInstance().getSubjectName(), ((TextView) home.findViewById(R.id.tv_subject)).getText().toString());
        View ad = home.findViewById(R.id.iv_qbank_home_advertisement);
        // The advertisement turns visible only once its load reaches the main thread, so the test
        // polls instead of checking straight away.
        waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(OlqbankWebMessageShowActivity.class.getName(), page.getComponent().getClassName());
        // The default of 0 makes a missing htmlID extra fail the check.
        assertEquals(71, page.getIntExtra("htmlID", 0));
    }
}
