/*
 * Feeds WeChat payment results straight into WXPayEntryActivity.onResp and records which
 * PayCreater callback fires. answer installs the callback, sends the result and checks that the
 * activity finishes at once. It then advances the main looper 600 ms, so delayed toasts and
 * callbacks have run before the test reads them.
 */
package com.evdanix.offline_zq_qbank.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pay.clientZfb.paypost.creater.PayCreater;

/** WeChat's answer to a payment, as it comes back to the app. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Filled by the callback that answer installs, one entry per call, so it also shows how often
     * each callback fired.
     */
    private final List<String> results = new ArrayList<>();

    private void answer(int errCode) {
        PayCreater.getInstance().setCallBack(new PayCreater.CallBack() {
            @Override
            public PayCreater.WapUserInfo getWapUserInfo() {
                return new PayCreater.WapUserInfo("", "");
            }

            @Override
            public void paySuccess(String orderId) {
                results.add("paid");
            }

            @Override
            public void payFail(String orderId) {
                results.add("failed");
            }
        });
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode follows the SDK's codes: 0 is success and -2 is a cancel by the user.
        resp.errCode = errCode;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aPaymentWeChatReportsDoneIsPaid() {
        answer(0);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one paySuccess call is expected, with no payFail.
        assertEquals(List.of("paid"), results);
    }

    @Test
    public void aCancelledPaymentStaysUnpaid() {
        answer(-2);
        assertEquals("取消支付！", ShadowToast.getTextOfLatestToast());
        // A cancel reaches neither paySuccess nor payFail, so results stays empty.
        assertTrue(results.isEmpty());
    }
}
