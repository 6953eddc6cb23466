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

    private static long users = 700;

    /**
     * Logs in a user that no other test uses and keeps for it, as the answer screen posts them,
     * the titles handed in wrong (oldest first) and the titles collected.
     */
    public static void freshUser(long[] wrong, long[] collected) throws Exception {
        long user = ++users;
        AccountManager.login(user, "学员" + user, "", Collections.emptySet());
        String answers = java.util.Arrays.stream(wrong).mapToObj(id -> "{\"titleId\":" + id + ",\"status\":0}")
                .collect(java.util.stream.Collectors.joining(",", "[", "]"));
        post("/qbank/answer/submit", "userPaperId=u" + user + "&paperId=0&userId=" + user + "&status=100&answers="
                + java.net.URLEncoder.encode(answers, "UTF-8"));
        for (long id : collected) {
            post("/qbank/answer/collect", "titleId=" + id + "&userId=" + user + "&collect=1");
        }
    }

    private static void post(String path, String form) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        post.getInputStream().close();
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
