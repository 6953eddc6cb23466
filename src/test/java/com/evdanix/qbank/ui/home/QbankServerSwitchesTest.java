package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evdanix.qbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.FromLauncher;

/** The switches set at the start: the home's toggle, consult icon and mock entry show; the toggle opens the drawer. */
@RunWith(RobolectricTestRunner.class)
public class QbankServerSwitchesTest {

    @Test
    public void theHomesGatedEntriesShowAndTheToggleOpensTheMainScreensDrawer() throws Exception {
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        AQbankMainActivity main = (AQbankMainActivity) run.main;
        View home = main.mViewModel.getCurrentFragment().getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.qbank_home_toggle).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.qbank_home_back_iv).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_zixun).getVisibility());
        run.waitFor(() -> home.findViewById(R.id.ll_mock_layout).getVisibility() == View.VISIBLE);

        DrawerLayout drawer = main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_drawer_layout);
        drawer.closeDrawer(Gravity.START, false);
        home.findViewById(R.id.qbank_home_toggle).performClick();
        // The drawer slides open frame by frame; no frames are drawn here, so each is stepped.
        run.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
    }
}
