/*
 * Robolectric tests of MyCertificateActivity covering a filled certificate list with its share
 * dialog, a failed request that is retried from the error page, and a user with no certificates.
 * Each test logs in a user, opens the activity with a plain intent and polls with waitFor until
 * the stub server's answer has reached the list or the state layout. The retry test edits the
 * running stub server's endpoint table through reflection and restores it afterwards, so later
 * tests that share the server still see the certificate route.
 */
package com.evdanix.ai_class.ui.mycertificate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The user's class certificates, opened as the class list opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyCertificateActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls at most 250 times, each time advancing the main looper by 20 ms of simulated time and
     * sleeping 20 ms of real time so work on other threads can post back; that caps the wait at
     * about 5 seconds. A final idle runs anything posted by the last step before the condition is
     * asserted.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private MyCertificateActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCertificateActivity.class);
        return Robolectric.buildActivity(MyCertificateActivity.class, intent).setup().get();
    }

    @Test
    public void theCertificatesAreListedAndOneIsShared() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        MyCertificateActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_myclass_certificate);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed 1080 by 1920 before findViewHolderForAdapterPosition can return the second
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("初级会计实务优秀学员", ((TextView) row.findViewById(R.id.tv_certificate_title)).getText().toString());
        row.findViewById(R.id.tv_certificate_share).performClick();
        // The share click posts the dialog, so the looper is idled before the latest AlertDialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The share dialog is expected to offer four choices in its list.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void aFailedRequestShowsTheErrorPageWhoseTapAsksAgain() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // The stub server's private endpoints field, a Gson JsonObject keyed by path, is reached
        // by reflection on the instance StubServer.start() returns. Removing the certificate list
        // route makes the first request fail.
        java.lang.reflect.Field field = StubServer.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        com.google.gson.JsonObject endpoints = (com.google.gson.JsonObject) field.get(StubServer.start());
        com.google.gson.JsonElement certificates = endpoints.remove("/class/certificate/list");
        MyCertificateActivity activity;
        ProgressFrameLayout state;
        try {
            activity = open();
            state = activity.findViewById(R.id.state_layout);
            waitFor(() -> "type_error".equals(state.getState()));
        } finally {
            // The route is restored in finally, so a timeout while waiting cannot leave the shared
            // server without it. It must also be back before the error page is tapped, or the
            // retry would fail as well.
            endpoints.add("/class/certificate/list", certificates);
        }
        // Tapping the error frame issues the request again; the list then fills with two items and
        // the state layout switches to type_content.
        activity.findViewById(R.id.frame_layout_error).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_myclass_certificate);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("type_content", state.getState());
    }

    @Test
    public void aUserWithoutCertificatesSeesTheEmptyPage() throws Exception {
        // User 502 has no certificates on the stub server, so the state layout is expected to
        // settle on type_empty.
        AccountManager.login(502, "学员502", "", Collections.emptySet());
        MyCertificateActivity activity = open();
        ProgressFrameLayout state = activity.findViewById(R.id.state_layout);
        waitFor(() -> "type_empty".equals(state.getState()));
    }
}
