/*
 * These Robolectric tests cover the flash-sale fragment, hosted in a bare FragmentActivity and
 * served by the local stub server. Setup starts the server, drops SPUtils' cached preference
 * handles and picks SKU 1, so each test begins from fresh preferences. One test polls until the
 * purchase flipper holds two entries and the sale block is visible, then checks the order count,
 * the goods rows and the second buyer's text. The other test closes the mall through an
 * online-config value and expects the block to stay hidden.
 */
package com.android.duia.flash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.flash.R;
import com.evdanix.frame.SkuHelper;
import com.evdanix.onlineconfig.api.OnlineConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The flash sale block of a SKU: its order count, goods and recent purchases. */
@RunWith(RobolectricTestRunner.class)
public class FlashFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // SPUtils keeps one instance per preferences name in a private static map. Clearing it by
        // reflection drops the instances made by earlier tests in the same process, so stale
        // in-memory values are not reused.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // SKU 1, named 会计从业, is the name that appears in the expected buyer text below.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
    }

    /**
     * Polls up to 250 times. Each round advances the paused main looper by 20 ms and sleeps 20 ms
     * of real time so background network threads can answer, about 5 seconds in all before the
     * assertion fails.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private FragmentActivity show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FlashFragment()).commitNow();
        return activity;
    }

    @Test
    public void theSaleShowsItsOrdersGoodsAndBuyers() throws Exception {
        FragmentActivity activity = show();
        // Waits for both conditions: the flipper must hold its two purchase entries and the block
        // must be visible before any text is read.
        waitFor(() -> ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildCount() == 2
                && activity.findViewById(R.id.cl_flash_sale).getVisibility() == View.VISIBLE);
        assertEquals("今日下单25人", ((TextView) activity.findViewById(R.id.ssx_flash_order_count)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.ssx_rv_flash_goods)).getAdapter().getItemCount());
        // Index 1 is the second purchase entry. Only the end of its text is compared, so the buyer
        // part in front is not pinned.
        TextView bought = ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildAt(1).findViewById(R.id.tv_item_paid_content);
        assertTrue(bought.getText().toString().endsWith("购买了系统班《会计从业 系统班》"));
    }

    @Test
    public void aClosedMallShowsNoSale() throws Exception {
        // MALL_OPEN_STATUS is set to 0 before the fragment is shown, and the closed case depends
        // on that order.
        OnlineConfig.getInstance().setConfigValue(RuntimeEnvironment.getApplication(), "MALL_OPEN_STATUS", "0");
        FragmentActivity activity = show();
        // There is no condition to poll for a block that stays hidden, so half a second of looper
        // time passes before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_flash_sale).getVisibility());
    }
}
