/*
 * Robolectric tests of QbankHomeFragment against the local server. setUp builds a bare
 * FragmentActivity, sets sku 1 and subject 11, and logs in a fresh user through Harness.freshUser
 * with one title handed in wrong; show() then attaches the home page. Depending on subject, sku
 * and network, the home page puts a chapter list, special list, testing-points page, no-data page
 * or network-error page in its qbank_home_frame, and frame() returns whichever is there. Tests
 * wait for that frame, then read the header and grid, or change subject, sku or network and wait
 * for the frame to change.
 */
package com.evdanix.qbank.ui.home;

import static com.evdanix.qbank.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.SkuConfig;
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment;
import com.evdanix.qbank.ui.home.fragment.QbankNetWorkErrorFragment;
import com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment;
import com.evdanix.qbank.ui.list.QbankPSCListActivity;
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew;
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.evdanix.qbank_transfer.helper.bridge.QbankTransferHelper;
import com.gridviewpager.GridViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QbankHomeFragmentTest {

    private FragmentActivity activity;
    private QbankHomeFragment home;
    /**
     * The connected NetworkInfo, saved on the first setNetwork call so it can be put back after
     * going offline.
     */
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // utilcode keeps the application of the first test; each test has its own.
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkuHelper.setSkuInfo(activity, 1, "会计从业");
        SkuConfig.setSubjectId(11L);
        SkuConfig.setSubjectName("会计基础");
        // A new user per test keeps other tests' answers out of the totals; its one title handed
        // in wrong is the 1 done shown in the header.
        com.evdanix.qbank.Harness.freshUser(new long[]{500102}, new long[0]);
    }

    /**
     * Kept out of setUp so a test can change the subject before the first load, as the no-data
     * test does.
     */
    private void show() {
        home = new QbankHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    private Fragment frame() {
        return home.getChildFragmentManager().findFragmentById(R.id.qbank_home_frame);
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /**
     * The active info is saved only once, before any change, so turning the network back on
     * restores the real one and not null.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
    }

    @Test
    public void showsTheSubjectsModulesAndTotalsFromTheServer() throws Exception {
        show();
        // Waits on both the chapter list and the header totals, since either can arrive after the
        // other.
        waitFor(() -> frame() instanceof QbankTestChapterFragment && frame().getView() != null
                && ((RecyclerView) frame().getView().findViewById(R.id.qbank_fragment_list_chapter_rv)).getAdapter() != null
                && "1".equals(text(R.id.qbank_home_topic_quantity_tv)) && "5".equals(text(R.id.qbank_home_exam_day3)));

        assertEquals("会计基础", text(R.id.qbank_home_title_tv));
        // With its only answered title wrong, the user's accuracy is 0%.
        assertEquals("0%", text(R.id.qbank_home_accuracy_tv));
        // The exam-day count is spread over three single-digit views, read here as one string.
        assertEquals("045", text(R.id.qbank_home_exam_day1) + text(R.id.qbank_home_exam_day2) + text(R.id.qbank_home_exam_day3));
        RecyclerView chapters = frame().getView().findViewById(R.id.qbank_fragment_list_chapter_rv);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.qbank_home_gv).getVisibility());
    }

    @Test
    public void tappingAModuleOfTheGridOpensItsList() throws Exception {
        show();
        GridViewPager grid = home.getView().findViewById(R.id.qbank_home_gv);
        // The grid has no pages until the module list has come back.
        waitFor(() -> grid.getChildCount() > 0);

        // The first cell of page 0 is the special-practice module, whose list opens with code 8.
        ViewGroup page = (ViewGroup) grid.getChildAt(0);
        assertEquals("专项练习", ((TextView) page.getChildAt(0)).getText().toString());
        page.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankPSCListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("code", 0));
    }

    @Test
    public void choosingAnotherSubjectReloadsTheHomePage() throws Exception {
        // Sticky events left by earlier tests are removed so none is delivered to this new home
        // page at start.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        show();
        // The start and the resume each ask for the first subject's totals (its 1 title done): both answers
        // have come before the switch, so neither comes after it.
        int[] totals = {0};
        // ViewModelProvider(home) returns the fragment's own view model, so the observer counts
        // every user-info emission the page receives.
        new androidx.lifecycle.ViewModelProvider(home).get(com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel.class)
                .getUserInfo().observeForever(info -> totals[0]++);
        waitFor(() -> frame() instanceof QbankTestChapterFragment);
        waitFor(() -> home.getView().findViewById(R.id.qbank_home_title_pull_iv).getVisibility() == View.VISIBLE
                && totals[0] == 2 && "1".equals(text(R.id.qbank_home_topic_quantity_tv)));

        // The title bar opens a PopupWindow of subjects; its item 1 is the second subject, id 12.
        home.getView().findViewById(R.id.qbank_home_title_pull_cl).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView()).getChildAt(1).performClick();

        // Subject 12 fills the frame with a special list and shows 0 done.
        waitFor(() -> frame() instanceof QbankSpecialListFragment && "0".equals(text(R.id.qbank_home_topic_quantity_tv)));
        assertEquals("财经法规", text(R.id.qbank_home_title_tv));
        assertEquals(12L, SkuConfig.getSubjectId());
    }

    @Test
    public void aSkuChangeReloadsTheHomePageForTheNewSku() throws Exception {
        show();
        waitFor(() -> frame() instanceof QbankTestChapterFragment);

        // The new sku and subject are set before the state-change event is sent, so the reload it
        // causes reads them; sku 2 shows testing points in the frame.
        SkuHelper.setSkuInfo(activity, 2, "初级会计");
        SkuConfig.setSubjectId(21L);
        SkuConfig.setSubjectName("初级会计实务");
        QbankTransferHelper.getInstance().sendHomePageStateChange(new QbankHomePageStateChangeEventVo(1));

        waitFor(() -> frame() instanceof QbankTestingPointsFragmentNew);
        assertEquals("初级会计实务", text(R.id.qbank_home_title_tv));
    }

    @Test
    public void withoutNetworkARefreshShowsTheNetworkErrorPageAndItsRetryReloads() throws Exception {
        show();
        waitFor(() -> frame() instanceof QbankTestChapterFragment);

        // Offline, the pull-to-refresh reload fails and the frame switches to the network-error
        // page.
        setNetwork(false);
        ((SmartRefreshLayout) home.getView().findViewById(R.id.qbank_home_srl)).autoRefresh();
        waitFor(() -> frame() instanceof QbankNetWorkErrorFragment && frame().getView() != null);

        setNetwork(true);
        // Retry lives in the error fragment's view, reached through frame().
        frame().getView().findViewById(R.id.qbank_status_retry).performClick();
        waitFor(() -> frame() instanceof QbankTestChapterFragment);
    }

    @Test
    public void aSubjectWithoutModulesShowsTheNoDataPage() throws Exception {
        // Subject 13 is set before show(), so the first load is already for it.
        SkuConfig.setSubjectId(13L);
        SkuConfig.setSubjectName("电算化");
        show();

        waitFor(() -> frame() instanceof QbankNotDataFragment);
        assertEquals(View.GONE, home.getView().findViewById(R.id.qbank_home_gv).getVisibility());
    }
}
