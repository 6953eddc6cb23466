/*
 * Starts the app through FromLauncher.loggedIn(0), opens the points centre and taps the running
 * activity that floats over it to reach RedEnvelopeActivity. The first test buys an entry ticket
 * through a dialog, opens the envelope, then checks UserBalanceActivity's balance and records. The
 * second test opens the wallet straight away and checks the WeChat bind prompt and the withdrawal
 * threshold. dialogText searches the activity's fragments rather than ShadowDialog, so it finds
 * dialogs shown as fragments.
 */
package com.evdanix.integral.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.integral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.FromLauncher;

/** The red envelope activity and the wallet, opened from the activity that floats over the points centre. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeActivityTest {

    /** The clickable text of a dialog shown by the activity. */
    private static View dialogText(FragmentActivity activity, String text) {
        // Walks the fragments in the fragment manager's order and skips those without a view. The
        // first exact match wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                fragment.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                for (View view : found) {
                    // Exact equality is needed because findViewsWithText matches substrings,
                    // ignoring case. The cast assumes every matching view is a TextView.
                    if (((TextView) view).getText().toString().equals(text)) {
                        return view;
                    }
                }
            }
        }
        // Null while the dialog is not yet shown, which is what run.waitFor polls on.
        return null;
    }

    /** Logs in as 13800000001, opens the points centre from the me tab and taps the running activity over its list. */
    private static RedEnvelopeActivity openFromThePointsCentre(FromLauncher run) {
        run.main.findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_integral_layout).performClick();
        // Waits for both the float view and its "进行中" text. Its parent, not the text view, is the
        // element clicked next.
        run.waitFor(() -> run.main.findViewById(R.id.inte_act_float_window_tv) != null
                && "进行中".equals(((TextView) run.main.findViewById(R.id.inte_act_float_window_tv)).getText().toString()));
        ((View) run.main.findViewById(R.id.inte_act_float_window_tv).getParent()).performClick();
        // peekNextStartedActivity leaves the intent in place for run.next().
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        // The cast throws ClassCastException if the float entry started any other activity.
        return (RedEnvelopeActivity) run.next();
    }

    @Test
    public void aTicketTakesItsPointsAndTheRobPaysIntoTheWalletOnce() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        RedEnvelopeActivity red = openFromThePointsCentre(run);
        run.waitFor(() -> red.findViewById(R.id.rl_change_ticket).getVisibility() == View.VISIBLE);
        assertEquals("50兑换入场券", ((TextView) red.findViewById(R.id.tv_change_ticket_text)).getText().toString());
        // Before a ticket is bought, the open button is hidden. The next steps expect it to appear
        // only after the exchange.
        assertEquals(View.GONE, red.findViewById(R.id.tv_open_red_btn).getVisibility());

        red.findViewById(R.id.rl_change_ticket).performClick();
        run.waitFor(() -> dialogText(red, "兑换") != null);
        dialogText(red, "兑换").performClick();
        run.waitFor(() -> red.findViewById(R.id.tv_open_red_btn).getVisibility() == View.VISIBLE);
        red.findViewById(R.id.tv_open_red_btn).performClick();
        // Matches the dialog by simple class name, because the class is not imported here.
        run.waitFor(() -> red.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getClass().getSimpleName().equals("RedPackageDialog")));

        red.findViewById(R.id.tv_my_wallet).performClick();
        UserBalanceActivity balance = (UserBalanceActivity) run.next();
        // Waits until the wallet's cash reads 2.70 after the envelope was opened.
        run.waitFor(() -> "2.70".equals(((TextView) balance.findViewById(R.id.tv_cash)).getText().toString()));
        // The win is kept among the wallet's records, beside 501's earlier one.
        androidx.recyclerview.widget.RecyclerView records = balance.findViewById(R.id.rv_cash_detail);
        // The cast to BaseQuickAdapter gives access to getData(). Two entries are expected: the
        // earlier one and this win.
        run.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size() == 2);
    }

    @Test
    public void theWalletOfAUserWithoutWeChatOffersTheBind() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        RedEnvelopeActivity red = openFromThePointsCentre(run);
        red.findViewById(R.id.tv_my_wallet).performClick();
        UserBalanceActivity balance = (UserBalanceActivity) run.next();
        // A user with no WeChat bound sees the bind prompt in tv_bind_wx.
        run.waitFor(() -> "点击绑定".equals(((TextView) balance.findViewById(R.id.tv_bind_wx)).getText().toString()));
        assertEquals("满10.00元可提现", ((TextView) balance.findViewById(R.id.tv_max_draw_cash)).getText().toString());
    }
}
