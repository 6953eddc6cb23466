/*
 * Shows TodayFragment in a small host activity against the stub server, with LiveManager set up
 * for one SKU, and waits for its sticky-header list to fill. Tapping the living lesson calls the
 * host's jumpLiving. The lives load again after the fragment's view is destroyed and rebuilt. With
 * no network, a no-network image shows.
 */
package com.evdanix.zhibo.zhibo.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.live.LiveManager;
import com.evdanix.zhibo.zhibo.ZhiboFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;
import server.StubServer;

/** Today's lives of the SKU; a living one is entered through the host activity. */
@RunWith(RobolectricTestRunner.class)
public class TodayFragmentTest {

    /** A host that enters live rooms. */
    public static class Host extends FragmentActivity implements ZhiboFragment.LivingListener {
        /**
         * The last video passed to jumpLiving; it stays null until the fragment enters a live
         * room.
         */
        VideoList entered;

        @Override
        public void jumpLiving(VideoList video) {
            entered = video;
        }
    }

    /**
     * Each test starts the stub server and sets LiveManager to SKU 1, whose today list holds two
     * lives.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        LiveManager.init(RuntimeEnvironment.getApplication(), "release", 1, 2);
    }

    /**
     * Polls the condition: each round advances the main looper's clock by 20 ms, running what
     * falls due, then sleeps 20 ms so background work can post. After at most 250 rounds it fails
     * if the condition still does not hold.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private Host show() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so today_lv can be found
        // when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TodayFragment.newInstance()).commitNow();
        return host;
    }

    @Test
    public void todaysLivesShowAndTheLivingOneIsEntered() throws Exception {
        Host host = show();
        XStickHeaderListView list = host.findViewById(R.id.today_lv);
        // The adapter counts the two lives, while positions on the list itself start with the
        // refresh header at 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The refresh header, then the living lesson before the one not started.
        assertEquals("今日直播 电算化", ((VideoList) list.getItemAtPosition(1)).getTitle());

        // The click goes to the wrapped list at position 1 with id 1; the fragment passes the
        // video there, id 502, to the host.
        list.getWrappedList().performItemClick(null, 1, 1);
        assertEquals(502, host.entered.getId());
    }

    @Test
    public void theLivesShowAgainWhenTheViewIsMadeAnew() throws Exception {
        Host host = show();
        waitFor(() -> ((XStickHeaderListView) host.findViewById(R.id.today_lv)).getAdapter() != null);
        androidx.fragment.app.Fragment today = host.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching destroys and recreates the fragment's view, so the list found
        // afterwards is a new view that must fill again.
        host.getSupportFragmentManager().beginTransaction().detach(today).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(today).commitNow();

        XStickHeaderListView list = host.findViewById(R.id.today_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void withoutNetworkTheNoNetworkImageShows() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the fragment is shown; one idle runs the posted work,
        // which is enough for the image to be visible.
        shadowOf(manager).setActiveNetworkInfo(null);
        Host host = show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.no_net_tu).getVisibility());
    }
}
