/*
 * Puts a PosterBannerView into a bare activity at 1000 by 400 px and loads posters for a position
 * from the stub server. Once the answer arrives, the inner Banner holds an adapter. The test binds
 * its first item by hand and taps it to check which page it opens. For a position without posters,
 * the whole view must end up gone.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.posters.R;
import com.evdanix.posters.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The poster banner of a position, as a logged-out user sees it. */
@RunWith(RobolectricTestRunner.class)
public class PosterBannerViewTest {
    private AppCompatActivity host;
    private PosterBannerView banner;

    @Before
    public void setUp() throws Exception {
        // Started before the view exists, so that loadPosters has a server to answer it.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        banner = new PosterBannerView(host, null);
        // Gives the banner a fixed 1000 by 400 px size inside the host.
        host.setContentView(banner, new FrameLayout.LayoutParams(1000, 400));
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    @Test
    public void theBannerShowsThePostersForTheUserAndOpensTheTappedOne() throws Exception {
        banner.loadPosters("0", 3);
        Banner pages = banner.findViewById(R.id.poster_banner_view);
        // The adapter is set only once the server's posters arrive, so its presence marks the end
        // of loading.
        waitFor(() -> pages.getAdapter() != null);
        RecyclerView.Adapter adapter = pages.getAdapter();
        // Position 3 is expected to yield exactly two posters.
        assertEquals(2, adapter.getItemCount());

        // Creating and binding a holder directly reaches the first item without laying out the
        // banner's pages.
        RecyclerView.ViewHolder first = adapter.createViewHolder(pages, 0);
        adapter.bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.iv_banner_item).performClick();
        // The started intent is read from the application's shadow, not the host's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PosterWebActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aPositionWithoutPostersHidesTheBanner() throws Exception {
        // For position 9 the server returns no posters, so the banner is expected to hide itself.
        banner.loadPosters("0", 9);
        waitFor(() -> banner.getVisibility() == View.GONE);
    }
}
