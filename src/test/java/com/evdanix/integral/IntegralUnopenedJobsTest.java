package com.evdanix.integral;

import static com.evdanix.integral.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.dialog.IntegralRegisterBeforeDialog;
import com.evdanix.integral.dialog.IntegralRegisterSucDialog;
import com.evdanix.integral.ui.view.IntegralCenterActivity;
import com.evdanix.integral.ui.view.RedEnvelopeActivity;
import com.evdanix.integral.view.IntegralActivityFloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StubServer;

/** The register dialogs and the activity float view, each on a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class IntegralUnopenedJobsTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void registerBeforeDialogShowsTheServerPointsAndGoLoginCloses() throws Exception {
        AccountManager.logout();
        IntegralRegisterBeforeDialog dialog = new IntegralRegisterBeforeDialog();
        dialog.show(host.getSupportFragmentManager(), "before");
        waitFor(() -> dialog.getView() != null
                && "120".equals(text(dialog.getView(), R.id.inte_register_before_dialog_num)));
        assertFalse(dialog.isCancelable());

        dialog.getView().findViewById(R.id.intg_register_before_dialog_go_login).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("before") == null);
    }

    @Test
    public void registerSucDialogShowsTheServerPointsAndOpensTheIntegralCentre() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        IntegralRegisterSucDialog dialog = new IntegralRegisterSucDialog();
        dialog.show(host.getSupportFragmentManager(), "suc");
        waitFor(() -> dialog.getView() != null
                && "120".equals(text(dialog.getView(), R.id.inte_register_suc_dialog_num)));

        dialog.getView().findViewById(R.id.intg_register_suc_dialog_go_center).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("suc") == null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("m_punch_clock", true));
    }

    @Test
    public void floatViewLabelsTheRunningRedEnvelopeAndAClickOpensIt() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        IntegralActivityFloatView floatView = new IntegralActivityFloatView(host, new RecyclerView(host));
        host.setContentView(floatView);
        TextView label = floatView.findViewById(R.id.inte_act_float_window_tv);
        waitFor(() -> label.getVisibility() == View.VISIBLE && "进行中".equals(label.getText().toString()));

        floatView.getView().performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("showIntgCenterBtn", false));
    }
}
