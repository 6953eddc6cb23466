/*
 * Drives the points module's register dialogs on a bare FragmentActivity, and a full
 * home-to-points-centre run through FromLauncher. setUp starts StubServer, initialises utilcode
 * and stores SKU 1 before building the host. Each dialog test shows its fragment on that host,
 * waits until the loaded number appears, clicks the dialog's button, and then checks by fragment
 * tag that the dialog is gone. The third test resets the server, logs in from the launcher and
 * follows the exchange across the home, the red envelope page and the points details. It finds
 * plain dialogs through ShadowDialog with shownText.
 */
package com.evdanix.integral;

import static com.evdanix.integral.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.dialog.IntegralRegisterBeforeDialog;
import com.evdanix.integral.dialog.IntegralRegisterSucDialog;
import com.evdanix.integral.ui.view.IntegralCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StubServer;
import start.FromLauncher;

/** The register dialogs, each on a plain host activity, and the VIP rights offered for points from the home. */
@RunWith(RobolectricTestRunner.class)
public class IntegralUnopenedJobsTest {

    /**
     * Built fresh in setUp for every test. Both dialog tests attach their fragment to its support
     * fragment manager under a tag, and a null lookup by that tag later shows the dialog was
     * dismissed.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // Stores SKU 1 on the application before the host exists. The exchange test below picks
        // its SKU again through the launcher.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the root
     * lacks it. The callers check getView() != null first, because a DialogFragment's view only
     * exists after the show transaction has run on the main looper.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void registerBeforeDialogShowsTheServerPointsAndGoLoginCloses() throws Exception {
        AccountManager.logout();
        IntegralRegisterBeforeDialog dialog = new IntegralRegisterBeforeDialog();
        dialog.show(host.getSupportFragmentManager(), "before");
        // getView() is tested first because it stays null until the fragment manager runs the show
        // transaction. waitFor idles the main looper between polls, so the check can pass once the
        // view exists and the number reads 120.
        waitFor(() -> dialog.getView() != null
                && "120".equals(text(dialog.getView(), R.id.inte_register_before_dialog_num)));
        assertFalse(dialog.isCancelable());

        dialog.getView().findViewById(R.id.intg_register_before_dialog_go_login).performClick();
        // A null from findFragmentByTag means the removal transaction has run, so the go-login
        // click dismissed the dialog.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("before") == null);
    }

    @Test
    public void registerSucDialogShowsTheServerPointsAndOpensTheIntegralCentre() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        IntegralRegisterSucDialog dialog = new IntegralRegisterSucDialog();
        dialog.show(host.getSupportFragmentManager(), "suc");
        waitFor(() -> dialog.getView() != null
                && "120".equals(text(dialog.getView(), R.id.inte_register_suc_dialog_num)));

        dialog.getView().findViewById(R.id.intg_register_suc_dialog_go_center).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("suc") == null);
        // Pops the first intent recorded on the application. It is null when nothing was started,
        // and the next line would then fail with a NullPointerException instead of an assertion
        // message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and set to false. A
        // missing extra would read true and fail.
        assertFalse(intent.getBooleanExtra("m_punch_clock", true));
    }

    /** The latest dialog's view with just this text, or null. */
    private static View shownText(String text) {
        // getLatestDialog returns the most recently created dialog even after it has been
        // dismissed, so isShowing is checked before its views are searched.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the query, ignoring case.
            // The filter on the next line keeps only exact matches, so a search for "兑换" does not
            // also return "兑换成功".
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.stream().filter(view -> text.equals(((TextView) view).getText().toString())).findFirst().orElse(null);
    }

    @Test
    public void aVipModuleOfTheHomeIsExchangedForPointsAndTheFewLeftAreRefused() throws Exception {
        // Resets the shared server before the run, so exchanges made by earlier tests don't change
        // the balance that the comments below rely on.
        StubServer.start().reset();
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        run.logIn("13800000002", "xyz67890");
        run.tab("tag_tab_home");
        com.gridviewpager.GridViewPager grid = run.main.findViewById(com.evdanix.qbankapp.appqbank.R.id.qbank_home_gv);
        java.util.ArrayList<View> module = new java.util.ArrayList<>();
        // findViewsWithText appends to module on every poll. The loop stops at the first poll that
        // finds anything, so module.get(0) is the first match from that poll.
        run.waitFor(() -> {
            grid.findViewsWithText(module, "考点练习", View.FIND_VIEWS_WITH_TEXT);
            return !module.isEmpty();
        });
        module.get(0).performClick();
        run.waitFor(() -> shownText("500积分兑换会员") != null);
        // 502 has 520 points.
        shownText("兑换").performClick();
        // Waits for both the success text and QbankUserUtils.isVip(), so the second click on the
        // module runs only after the client sees the user as VIP.
        run.waitFor(() -> shownText("兑换成功") != null && com.evdanix.qbank.api.QbankUserUtils.isVip());
        // 502 is the SKU's VIP now: the module opens its list.
        module.get(0).performClick();
        assertEquals(com.evdanix.qbank.ui.list.QbankPSCListActivity.class.getName(), run.nextIntent().getComponent().getClassName());

        // 20 points are left: the red envelope's 50-point ticket is refused.
        run.tab("tag_tab_me");
        run.main.findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_integral_layout).performClick();
        // The float window's text view can only be found once the points centre has loaded it, so
        // its parent is clicked only after this wait.
        run.waitFor(() -> run.main.findViewById(R.id.inte_act_float_window_tv) != null);
        ((View) run.main.findViewById(R.id.inte_act_float_window_tv).getParent()).performClick();
        // peekNextStartedActivity leaves the recorded intent in place for run.next() to use.
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        android.app.Activity red = run.next();
        // The ticket row is waited for until VISIBLE, so the click is not made on a row that has
        // not loaded yet.
        run.waitFor(() -> red.findViewById(R.id.rl_change_ticket).getVisibility() == View.VISIBLE);
        red.findViewById(R.id.rl_change_ticket).performClick();
        run.waitFor(() -> shownText("兑换") != null);
        shownText("兑换").performClick();
        run.waitFor(() -> shownText("积分不足，请先赚取积分~") != null);

        // The points centre's 积分明细 lists the exchange under 我的兑换.
        run.drain();
        // Picks the IntegralCenterFragment among the main activity's fragments. get() throws
        // NoSuchElementException if none is attached.
        View centre = ((FragmentActivity) run.main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evdanix.integral.ui.view.fragment.IntegralCenterFragment).findFirst().get().getView();
        ((com.evdanix.tool_core.view.TitleView) centre.findViewById(R.id.tv_title)).getRightText().performClick();
        android.app.Activity detail = run.next();
        // Switches the details page to its exchange tab before polling its list for the VIP item.
        detail.findViewById(R.id.intg_detail_tab_exchange).performClick();
        run.waitFor(() -> com.evdanix.qbank.ui.list.QbankModuleListsTest.find(detail.findViewById(R.id.rcv_content), "题库会员") != null);
    }
}
