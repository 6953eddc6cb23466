/*
 * Hosts OpenLiveFragment in a bare FragmentActivity and finds, among its child fragments, the page
 * whose TYPE_BUNDLE_KEY argument is 1. It waits until that page's list holds two lessons, then
 * measures and lays out the list so rows have view holders. action returns a row's action text.
 * Logged in, the first row's tap subscribes it while the second row shows as live; logged out, the
 * tap changes nothing.
 */
package com.evdanix.openlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.openlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The open lives' pages: today's, coming and recorded lessons of the SKU, and subscribing. */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** Shows the open lives in an activity and waits for today's page's two lessons. */
    private RecyclerView todaysList() throws Exception {
        // The SKU is set before the fragment is added, so its pages load this SKU's lessons.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenLiveFragment fragment = new OpenLiveFragment();
        // commitNow attaches the fragment at once, so its child pages can be searched for right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A one-slot array, because the lambda may only capture effectively final locals but must
        // hand the found page out.
        OpenLivePageFragment[] today = {null};
        waitFor(() -> {
            // Child pages may be added after the first poll, so the search runs again on each
            // call; if several match, the last one is kept.
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof OpenLivePageFragment && page.getArguments().getInt("TYPE_BUNDLE_KEY") == 1) {
                    today[0] = (OpenLivePageFragment) page;
                }
            }
            // The page and its adapter can both be null in early polls, so each is checked before
            // the count is compared with 2.
            return today[0] != null && today[0].getMListRv().getAdapter() != null
                    && today[0].getMListRv().getAdapter().getItemCount() == 2;
        });
        RecyclerView list = today[0].getMListRv();
        // Without measure and layout the list has no view holders, and action would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static TextView action(RecyclerView list, int position) {
        // Valid only after the list has been laid out; for a position without a holder this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ol_item_action_tv);
    }

    @Test
    public void todaysLessonsShowAndOneIsSubscribed() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        RecyclerView list = todaysList();
        // Row 1 is already live and row 0 has not started, so only row 0 offers subscribing.
        assertEquals("直播中", action(list, 1).getText().toString());
        assertEquals("预约", action(list, 0).getText().toString());

        // The toast marks the subscribe answer's arrival, after which row 0's text is expected to
        // read 已预约.
        action(list, 0).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已预约", action(list, 0).getText().toString());
    }

    @Test
    public void loggedOutSubscribingChangesNothing() throws Exception {
        AccountManager.logout();
        RecyclerView list = todaysList();
        action(list, 0).performClick();
        // Logged out, 300 ms of looper time after the tap leaves the button at 预约.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("预约", action(list, 0).getText().toString());
    }
}
