/*
 * Robolectric tests of QueryResultWebActivity, started with the same extras the class home passes:
 * a URL from WapJumpUtils.getWapUrl, a skuId and an extType of 1. Whether the warn button is shown
 * depends on the sku. Sku -333 shows it, and confirming its dialog turns on the ranking notice in
 * LoginStateHelper. Sku 31 hides it.
 */
package com.evdanix.ai_class.ui.queryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.helper.LoginStateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import server.StubServer;

/** The class report's query page, opened as the class home opens it (toQueryResult). */
@RunWith(RobolectricTestRunner.class)
public class QueryResultWebActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    private QueryResultWebActivity open(int skuId) {
        // The sku is set on the WapLoginFree as a string, and the same sku is passed as an int
        // extra, so the URL and the activity see the same value.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(skuId + "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultWebActivity.class)
                .putExtra("url", WapJumpUtils.getWapUrl("58", wapLoginFree))
                .putExtra("skuId", skuId)
                .putExtra("extType", 1);
        return Robolectric.buildActivity(QueryResultWebActivity.class, intent).setup().get();
    }

    @Test
    public void theRankingNoticeIsTurnedOnFromTheWarnButton() {
        QueryResultWebActivity activity = open(-333);
        // The ranking notice starts off for this user, so the later true comes from the dialog.
        assertFalse(LoginStateHelper.isReportRankNoticeOn());
        activity.findViewById(R.id.iv_warn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The warn click posts a TwoBtContentDialog. After idling, it is found among the attached
        // fragments by type, and get() fails the test if it is absent.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TwoBtContentDialog).findFirst().get();
        // The right button is the one that turns the notice on; the check right after it expects
        // the change to be immediate.
        dialog.getView().findViewById(R.id.tv_two_bt_right).performClick();
        assertTrue(LoginStateHelper.isReportRankNoticeOn());
    }

    @Test
    public void anotherSkuHasNoWarnButton() {
        QueryResultWebActivity activity = open(31);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_warn).getVisibility());
    }
}
