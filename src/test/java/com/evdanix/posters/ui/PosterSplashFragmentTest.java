/*
 * Robolectric tests of PosterSplashFragment hosted in a bare AppCompatActivity. Each test starts
 * the local server, attaches the fragment and polls the main looper until the fragment's
 * asynchronous work lands. It then checks what the cool-down callback received and which activity
 * was started. The ends list collects every poster handed to that callback, so its first entry
 * marks the end of the splash. The last test checks only that PosterAgentWebActivity's launcher
 * carries a URL through to the WebView it builds.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.posters.R;
import com.evdanix.posters.model.PosterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The splash poster: fetched from the server, tapped or skipped. */
@RunWith(RobolectricTestRunner.class)
public class PosterSplashFragmentTest {
    /**
     * Filled by the callback set in start(), one entry per call; tests wait for it to become
     * non-empty instead of sleeping a fixed time.
     */
    private final List<PosterBean> ends = new ArrayList<>();
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Polls up to 250 rounds. Each round advances the main looper's clock by 20 ms, so delayed
     * runnables due by then run, and sleeps 20 ms of real time so responses from other threads can
     * arrive. That gives about 5 s before the final assert fails.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private PosterSplashFragment start() {
        PosterSplashFragment fragment = new PosterSplashFragment();
        // The coolDown argument is ignored; only the poster, which may be null, is recorded.
        fragment.setCoolDownCallback((coolDown, poster) -> ends.add(poster));
        // commitNow attaches the fragment synchronously, so its view exists when start() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void tappingThePosterEndsTheSplashWithItAndOpensItsPage() throws Exception {
        PosterSplashFragment fragment = start();
        // The fragment has no getter for it, so the private poster field is read by reflection to
        // learn when the fetched poster has been stored; the name must match the field in
        // PosterSplashFragment.
        java.lang.reflect.Field poster = PosterSplashFragment.class.getDeclaredField("poster");
        poster.setAccessible(true);
        waitFor(() -> {
            try {
                return poster.get(fragment) != null;
            } catch (IllegalAccessException e) {
                // Rethrown unchecked because BooleanSupplier cannot throw IllegalAccessException.
                throw new AssertionError(e);
            }
        });
        // The tap is only meaningful after the wait above has seen the poster set.
        fragment.requireView().findViewById(R.id.poster_iv_splash).performClick();
        waitFor(() -> !ends.isEmpty());
        assertEquals(8, ends.get(0).getId());
        // getNextStartedActivity removes the intent it returns, so a second call would give the
        // next one or null.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PosterWebActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aVipWithoutPosterSkipsTheSplash() throws Exception {
        // Login and sku are set before start() so the fragment sees them from its first request.
        AccountManager.login(7, "学员7", "", Collections.singleton("1"));
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        start();
        waitFor(() -> !ends.isEmpty());
        // The skip shows as a callback call with a null poster.
        assertNull(ends.get(0));
    }

    @Test
    public void aWebPageOpensInTheAgentWeb() {
        // Companion is how Java code reaches the launcher declared on the Kotlin class's companion
        // object.
        PosterAgentWebActivity.Companion.launchWeb(host, "https://m.example/page", "活动");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PosterAgentWebActivity web = Robolectric.buildActivity(PosterAgentWebActivity.class, intent).setup().get();
        WebView view = (WebView) ((RelativeLayout) web.findViewById(R.id.rl_content)).getChildAt(0);
        // The loaded URL is the given one with os=2 appended as a query parameter.
        assertEquals("https://m.example/page?os=2", shadowOf(view).getLastLoadedUrl());
    }
}
