/*
 * Drives the mock-contest flow through the launcher helper kept in the run field. The home tab's
 * mock entry opens the contest list, and a tapped row opens that contest's order page, where the
 * tests tap the booking button. Every test calls openContest first, since it is what sets run and
 * hands back the order page taken from run.next(). Booking is checked by the button text and the
 * count of bookers, a logged-out booking by the activity it starts, and a contest without live
 * features by the share dialog and its toast.
 */
package com.evdanix.mock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix_mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.FromLauncher;

/**
 * The home's 模考大赛 entry, from the launcher as 13800000001: the open mock contests of the user's
 * SKU; one opens its order page, where the user books it.
 */
@RunWith(RobolectricTestRunner.class)
public class MockOnGoingListActivityTest {

    /**
     * Set by openContest and used only inside it; tests work on the activities it returns.
     */
    private FromLauncher run;

    /**
     * Reads a TextView's current text as a String; throws ClassCastException if the id names
     * another kind of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MockExamOrderActivity openFirstContest() throws Exception {
        return openContest(0, "会计基础模考大赛第一场");
    }

    /** The home's mock entry: its list of contests; a row tapped: the order page it opens. */
    private MockExamOrderActivity openContest(int row, String name) throws Exception {
        // Each call starts a fresh logged-in run and overwrites the field, so no test reuses
        // another's activities.
        run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_home");
        ((AQbankMainActivity) run.main).mViewModel.getCurrentFragment().getView().findViewById(R.id.ll_mock).performClick();
        MockOnGoingListActivity list = (MockOnGoingListActivity) run.next();
        RecyclerView rv = list.findViewById(R.id.rv_on_going_mock);
        // Rows exist only once the list's data has arrived, and the list is expected to hold
        // exactly two contests.
        run.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // A RecyclerView makes no child views until it is measured and laid out, so getChildAt
        // would return null without this 1080 by 1920 pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Checks the list order before a row is chosen, so opening row 1 still confirms that row 0
        // is the first contest.
        assertEquals("会计基础模考大赛第一场", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_open_mock_name)).getText().toString());
        rv.getChildAt(row).performClick();
        MockExamOrderActivity order = (MockExamOrderActivity) run.next();
        // The order page fills its title after loading, so the wait ends only when the expected
        // contest name shows.
        run.waitFor(() -> name.equals(text(order, R.id.tv_mock_name)));
        return order;
    }

    @Test
    public void theHomesMockEntryListsTheContestsAndOneIsBooked() throws Exception {
        MockExamOrderActivity order = openFirstContest();
        assertEquals("预约", text(order, R.id.tv_yuyue));
        assertEquals("预约人数   120", text(order, R.id.tv_appointment_num));
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_title_red_envelope).getVisibility());
        // Booking lifts the shown count by one, from 120 to 121, and turns the button text from 预约
        // to 已预约.
        order.findViewById(R.id.tv_yuyue).performClick();
        run.waitFor(() -> "已预约".equals(text(order, R.id.tv_yuyue)));
        assertEquals("预约人数   121", text(order, R.id.tv_appointment_num));
    }

    @Test
    public void aLoggedOutUserIsSentToLogInToBook() throws Exception {
        MockExamOrderActivity order = openFirstContest();
        // Logging out after the page has loaded means only the tap sees the logged-out state.
        AccountManager.logout();
        order.findViewById(R.id.tv_yuyue).performClick();
        // The sleep gives other threads real time; idle then runs what they queued on the main
        // looper before anything is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of booking, the tap leaves the button unbooked and starts an activity by the
        // action string checked next.
        assertEquals("预约", text(order, R.id.tv_yuyue));
        assertEquals("com.evdanix.qbankapp.appqbank.page.61591", shadowOf(order).getNextStartedActivity().getAction());
    }

    /** A contest without live features: the booking tap offers the share dialog; no WeChat, it says so. */
    @Test
    public void aContestWithoutLiveOffersTheShareDialog() throws Exception {
        MockExamOrderActivity order = openContest(1, "会计基础模考大赛第二场");
        order.findViewById(R.id.tv_yuyue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by type among the order page's fragments; orElse(null) lets the
        // next assert fail plainly when none was shown.
        com.evdanix.mock.dialog.ShareDialog dialog = (com.evdanix.mock.dialog.ShareDialog)
                order.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.evdanix.mock.dialog.ShareDialog).findFirst().orElse(null);
        assertTrue(dialog != null && dialog.isAdded());
        dialog.getDialog().findViewById(R.id.ll_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric has no WeChat client installed, so the share option ends in this toast
        // rather than a share.
        assertEquals("安装微信客户端方可邀请，抱歉", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
