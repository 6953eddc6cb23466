package com.evdanix.integral.ui.view;

import static com.evdanix.integral.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.R;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StubServer;

/** The red envelope activity and the wallet, opened through the points module's export. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        SkuHelper.setSubjectId(RuntimeEnvironment.getApplication(), 1L, 11L);
    }

    /** The clickable text of a dialog shown by the activity. */
    private static View dialogText(FragmentActivity activity, String text) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                fragment.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                for (View view : found) {
                    if (((TextView) view).getText().toString().equals(text)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aTicketBoughtWithPointsOpensTheEnvelopeAndTheWalletDrawsNothing() throws Exception {
        org.robolectric.android.controller.ActivityController<AQbankMainActivity> main =
                Robolectric.buildActivity(AQbankMainActivity.class).setup();
        waitFor(() -> true);
        IntegralAExportHelper.getInstance().jumpToRedEnvelopeActivity(true);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), intent.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<RedEnvelopeActivity> redController =
                Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup();
        RedEnvelopeActivity red = redController.get();
        waitFor(() -> red.findViewById(R.id.rl_change_ticket).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, red.findViewById(R.id.tv_intg_center).getVisibility());
        assertEquals("50兑换入场券", ((TextView) red.findViewById(R.id.tv_change_ticket_text)).getText().toString());
        assertEquals("01月01日 00:00".length(), ((TextView) red.findViewById(R.id.tv_begin_time)).getText().length());
        assertEquals(4, ((RecyclerView) red.findViewById(R.id.rv_people_num)).getAdapter().getItemCount());
        assertEquals(View.GONE, red.findViewById(R.id.tv_open_red_btn).getVisibility());

        red.findViewById(R.id.rl_change_ticket).performClick();
        waitFor(() -> dialogText(red, "兑换") != null);
        dialogText(red, "兑换").performClick();
        waitFor(() -> red.findViewById(R.id.tv_open_red_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, red.findViewById(R.id.rl_change_ticket).getVisibility());

        red.findViewById(R.id.tv_my_wallet).performClick();
        Intent wallet = shadowOf(red).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<UserBalanceActivity> balanceController =
                Robolectric.buildActivity(UserBalanceActivity.class, wallet).setup();
        UserBalanceActivity balance = balanceController.get();
        waitFor(() -> "1.50".equals(((TextView) balance.findViewById(R.id.tv_cash)).getText().toString()));
        assertEquals("满10.00元可提现", ((TextView) balance.findViewById(R.id.tv_max_draw_cash)).getText().toString());
        assertFalse(balance.findViewById(R.id.tv_draw_cash_btn).isClickable());
        // The header and the one record.
        waitFor(() -> ((RecyclerView) balance.findViewById(R.id.rv_cash_detail)).getAdapter().getItemCount() == 2);
        assertEquals("点击绑定", ((TextView) balance.findViewById(R.id.tv_bind_wx)).getText().toString());
        // Detached, their views take no late answer of the server into a layout of the next test.
        balanceController.pause().stop().destroy();
        redController.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
