package com.evdanix.integral;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.textdown.manager.TextDownManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The points tests' start against the server stand-in, and their wait while the requests come back. */
public final class Harness {

    private Harness() {
    }

    /** Starts the server stand-in and utilcode on this test's application, with no preferences kept from an earlier test. */
    public static void start() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** start() on a fresh server, with a fresh records database, user 501 logged in and the network on: the exchanges' tests. */
    public static void startExchanges() throws Exception {
        StubServer.start().reset();
        start();
        // The records' database of an earlier test's application is not this one's.
        java.lang.reflect.Field session = TextDownManager.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(TextDownManager.getInstance(), null);
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }
}
