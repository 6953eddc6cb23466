/*
 * Builds AQbankMainActivity, either directly or through FromLauncher, opens the me tab and follows
 * its points entry into IntegralCenterFragment. The tests check the loaded lists, the sign-in
 * state, the daily card, the details page and the guest case. shown() reads the main view model's
 * current fragment and returns it only when it is added, not hidden and has a view, so waits can
 * test its type. setUp runs Harness.start and stores SKU 1 with subject 11. tearDown moves any
 * controller to destroyed.
 */
package com.evdanix.integral.ui.view.fragment;

import static com.evdanix.integral.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.Harness;
import com.evdanix.integral.R;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMeFragment;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import start.FromLauncher;

/** The points centre, reached from the main screen's me tab. */
@RunWith(RobolectricTestRunner.class)
public class IntegralCenterFragmentTest {

    /**
     * Kept so tearDown can destroy the activity it built. It stays null in the sign-in test, which
     * gets its activity from FromLauncher and sets only the activity field.
     */
    private org.robolectric.android.controller.ActivityController<AQbankMainActivity> controller;
    private AQbankMainActivity activity;

    /** The main screen leaves the event bus, so later tests' tab events don't reach it. */
    @org.junit.After
    public void tearDown() {
        // The null check covers tests that never built a controller here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        Harness.start();
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        SkuHelper.setSubjectId(RuntimeEnvironment.getApplication(), 1L, 11L);
    }

    /**
     * Returns null rather than a fragment that is hidden, detached or has no view yet. A waitFor
     * on instanceof therefore keeps polling until the fragment is really on screen.
     */
    private Fragment shown() {
        Fragment current = activity.mViewModel.getCurrentFragment();
        return current.isAdded() && !current.isHidden() && current.getView() != null ? current : null;
    }

    /** Starts the program, opens the me tab and clicks its points entry. */
    private void openPointsFromTheMeTab() throws Exception {
        // setup() takes the activity through create, start, resume and visible before the tab is
        // clicked.
        controller = Robolectric.buildActivity(AQbankMainActivity.class).setup();
        activity = controller.get();
        ((AQbankTabLayout) activity.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab))
                .findViewWithTag("tag_tab_me").performClick();
        // The tab switch completes on the main looper, so it is polled rather than asserted at
        // once.
        waitFor(() -> shown() instanceof AQbankMeFragment);
        shown().getView().findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_integral_layout).performClick();
        // Runs only the work already posted on the main looper by the click. Anything loaded from
        // the server is waited for by the callers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 when no adapter is set, so a wait for a count such as 3 cannot pass before the
     * list is even wired.
     */
    private static int items(View page, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabOpensThePointsCentreWithTheShopOfTheSku() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        openPointsFromTheMeTab();

        // Waits for three items in rcl_rmjc on the centre fragment before the other checks read
        // the page.
        waitFor(() -> shown() instanceof IntegralCenterFragment && items(shown().getView(), R.id.rcl_rmjc) == 3);
        View page = shown().getView();
        // Clicking the points entry moved the main tab layout to tag_tab_integral.
        assertEquals("tag_tab_integral", ((AQbankTabLayout) activity.findViewById(
                com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab)).getCurrentTag());
        waitFor(() -> "连续签到 3 天".equals(text(page, R.id.tv_sign_days)));
        assertEquals("查看日签卡，分享还可赚积分", text(page, R.id.tv_sign));
        assertEquals(2, items(page, R.id.rcl_sw));
        // One discount and one VIP offer.
        assertEquals(2, items(page, R.id.rcl_zs));
        waitFor(() -> "积分抽大奖".equals(text(page, R.id.tv_action_cj)));
        // No ad service: the invite banner's slot is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_intg_invite).getVisibility());

        ((com.evdanix.tool_core.view.TitleView) page.findViewById(R.id.tv_title)).getRightText().performClick();
        // Reads the start recorded on the main activity by the title's right-hand text.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralDetailActivity.class.getName(), next.getComponent().getClassName());
        IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class, next).setup().get();
        // Waits for two records on the details page.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rcv_content)).getAdapter() != null
                && ((RecyclerView) detail.findViewById(R.id.rcv_content)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void signingInAddsItsPointsOnceADayAndItsRecord() throws Exception {
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        // Logs in through the launcher as the user whose balance reads 520 before signing in.
        run.logIn("13800000002", "xyz67890");
        activity = (AQbankMainActivity) run.main;
        activity.findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_integral_layout).performClick();
        // Waits for all three conditions together: the centre fragment is shown, the sign button
        // is still unsigned, and the balance reads 520.
        run.waitFor(() -> shown() instanceof IntegralCenterFragment && "签到领积分".equals(text(shown().getView(), R.id.tv_sign))
                && "520".equals(text(shown().getView(), R.id.tv_integral_num)));
        View page = shown().getView();

        page.findViewById(R.id.tv_sign).performClick();
        // Finds the success dialog among the main activity's fragments by its text view, whose
        // message reports a five-day streak and 525 points.
        run.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && f.getView().findViewById(R.id.intg_sign_success_text) != null
                && "签到成功，已连续签到5天，共525积分".equals(text(f.getView(), R.id.intg_sign_success_text))));
        // The balance goes from 520 to 525, so signing in added 5 points. The streak reads 5 days,
        // and the button switches to the daily-card text.
        run.waitFor(() -> "525".equals(text(page, R.id.tv_integral_num)) && "连续签到 5 天".equals(text(page, R.id.tv_sign_days))
                && "查看日签卡，分享还可赚积分".equals(text(page, R.id.tv_sign)));
        ((com.evdanix.tool_core.view.TitleView) page.findViewById(R.id.tv_title)).getRightText().performClick();
        IntegralDetailActivity detail = (IntegralDetailActivity) run.next();
        // After signing in, the details page is expected to list one record.
        run.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rcv_content)).getAdapter() != null
                && ((RecyclerView) detail.findViewById(R.id.rcv_content)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aUserSignedTodaySeesTodaysCard() throws Exception {
        // User 501's page already shows the daily-card text, so the sign button opens the card
        // instead of signing in.
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        openPointsFromTheMeTab();
        waitFor(() -> shown() instanceof IntegralCenterFragment
                && "查看日签卡，分享还可赚积分".equals(text(shown().getView(), R.id.tv_sign)));

        shown().getView().findViewById(R.id.tv_sign).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f.getView() != null && f.getView().findViewById(R.id.tv_mingyan) != null
                        && "温故而知新".equals(text(f.getView(), R.id.tv_mingyan))));
        View card = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.tv_mingyan) != null).findFirst().get().getView();
        // Today's date in the default locale, as a four-digit year, month and day joined by
        // slashes. tv_shijian must end with it.
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date());
        assertTrue(text(card, R.id.tv_shijian).endsWith(today));
        // 501's own streak.
        assertEquals("3", text(card, R.id.tv_sign_day));
    }

    @Test
    public void aGuestIsNotTakenToThePointsCentre() throws Exception {
        // With no user logged in, the points entry must leave the main screen on the me tab.
        AccountManager.logout();
        openPointsFromTheMeTab();

        assertEquals("tag_tab_me", ((AQbankTabLayout) activity.findViewById(
                com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab)).getCurrentTag());
        assertTrue(shown() instanceof AQbankMeFragment);
        // No fragment tagged tag_tab_integral was ever added, so the centre was not created at
        // all.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_tab_integral"));
    }
}
