package com.evdanix.mock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix_mock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The open mock contests of the user's SKU; one opens its order page, where the user books it. */
@RunWith(RobolectricTestRunner.class)
public class MockOnGoingListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "SKU1");
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MockExamOrderActivity openFirstContest() throws Exception {
        return openContest(0, "会计基础模考大赛第一场");
    }

    /** The list of contests; a row tapped: the order page it opens. */
    private MockExamOrderActivity openContest(int row, String name) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MockOnGoingListActivity.class)
                .putExtra("mockType", 0).putExtra("skuId", 1);
        MockOnGoingListActivity list = Robolectric.buildActivity(MockOnGoingListActivity.class, start).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_on_going_mock);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("会计基础模考大赛第一场", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_open_mock_name)).getText().toString());
        rv.getChildAt(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MockExamOrderActivity.class.getName(), intent.getComponent().getClassName());
        MockExamOrderActivity order = Robolectric.buildActivity(MockExamOrderActivity.class, intent).setup().get();
        waitFor(() -> name.equals(text(order, R.id.tv_mock_name)));
        return order;
    }

    @Test
    public void aContestOpensItsOrderPageWhereTheUserBooksIt() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        MockExamOrderActivity order = openFirstContest();
        assertEquals("预约", text(order, R.id.tv_yuyue));
        assertEquals("预约人数   120", text(order, R.id.tv_appointment_num));
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_title_red_envelope).getVisibility());
        order.findViewById(R.id.tv_yuyue).performClick();
        waitFor(() -> "已预约".equals(text(order, R.id.tv_yuyue)));
        assertEquals("预约人数   121", text(order, R.id.tv_appointment_num));
    }

    @Test
    public void aLoggedOutUserIsSentToLogInToBook() throws Exception {
        AccountManager.logout();
        MockExamOrderActivity order = openFirstContest();
        order.findViewById(R.id.tv_yuyue).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预约", text(order, R.id.tv_yuyue));
        assertEquals("com.evdanix.qbankapp.appqbank.page.61591", shadowOf(order).getNextStartedActivity().getAction());
    }

    /** A contest without live features: the booking tap offers the share dialog; no WeChat, it says so. */
    @Test
    public void aContestWithoutLiveOffersTheShareDialog() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        MockExamOrderActivity order = openContest(1, "会计基础模考大赛第二场");
        order.findViewById(R.id.tv_yuyue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.evdanix.mock.dialog.ShareDialog dialog = (com.evdanix.mock.dialog.ShareDialog)
                order.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.evdanix.mock.dialog.ShareDialog).findFirst().orElse(null);
        assertTrue(dialog != null && dialog.isAdded());
        dialog.getDialog().findViewById(R.id.ll_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装微信客户端方可邀请，抱歉", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
