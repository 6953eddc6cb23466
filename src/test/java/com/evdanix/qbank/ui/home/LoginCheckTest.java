/*
 * Robolectric tests of the mock-exam and estimate entries on QbankHomeFragment. setUp attaches a
 * home page for sku 1 and subject 11 in a bare FragmentActivity, and each test sets the login
 * state and taps an entry. tap() reads the started intent from the application's shadow. Logged
 * out, the mock entry must open the login page with its position and scene extras. Logged in, both
 * entries must open MockOnGoingListActivity, told apart by mockType.
 */
package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.mock.view.MockOnGoingListActivity;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.SkuConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity;
import server.StubServer;

/** The home page's mock exam and estimate entries, behind the two login checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {

    private QbankHomeFragment home;

    @Before
    public void setUp() throws Exception {
        // The server is started before the home page is attached, since attaching it sends its
        // first requests.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkuHelper.setSkuInfo(activity, 1, "会计从业");
        SkuConfig.setSubjectId(11L);
        home = new QbankHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    /**
     * Idles so a start posted by the click has happened; when nothing was started the result is
     * null and the asserts fail on it.
     */
    private Intent tap(int id) {
        home.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loggedOutTheMockEntryOpensLoginAndLoggedInTheEstimateOpensItsExams() {
        // Logged out first so the mock entry's login check fails and sends the user to login.
        AccountManager.logout();
        Intent login = tap(R.id.ll_mock);
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("modeltcont_index", login.getStringExtra("position"));
        assertEquals("r_wrmkzc_modelregister", login.getStringExtra("scene"));

        // Logging in within the same test shows the estimate entry passes the check once a user
        // exists.
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        Intent estimates = tap(R.id.ll_gufen);
        assertEquals(MockOnGoingListActivity.class.getName(), estimates.getComponent().getClassName());
        // mockType 1 for estimates against 0 for mock exams; skuId 1 is the sku set in setUp.
        assertEquals(1, estimates.getIntExtra("mockType", -1));
        assertEquals(1, estimates.getIntExtra("skuId", 0));
    }

    @Test
    public void loggedInTheMockEntryOpensTheMockExams() {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        Intent exams = tap(R.id.ll_mock);
        assertEquals(MockOnGoingListActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals(0, exams.getIntExtra("mockType", -1));
    }
}
