package com.evdanix.qbank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbank.api.SkuConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The qbank tests' start against the server stand-in, and their wait while the requests come back. */
public final class Harness {

    private Harness() {
    }

    /** Starts the server stand-in and utilcode on this test's application, sku 1 with subject 11, user 7 logged in. */
    public static void start() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        SkuConfig.setSubjectId(11L);
        SkuConfig.setSubjectName("会计基础");
        AccountManager.login(7, "学员7", "", Collections.emptySet());
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }
}
