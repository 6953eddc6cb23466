/*
 * Tests the exam-type picker and the subject picker against the stub server. The chosen SKU is
 * saved through SkuHelper, and the subject screen is built from the Intent that the type screen
 * records. Then the first subject is saved under that SKU, and the main screen is started. Without
 * a network, the type screen shows its no-network image instead.
 */
package com.evdanix.qbankapp.appqbank.ui.choicesku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Choosing an exam type, then a subject, from the server stand-in's lists. */
@RunWith(RobolectricTestRunner.class)
public class SelectExamTypeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(app);
        // SPUtils keeps its instances in a static map that outlives each test's application, so
        // the map is emptied to make reads and writes reach this test's preferences.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Polls up to 250 times. Each round advances the main looper by 20 ms and sleeps 20 ms of real
     * time, so background requests can finish; that gives about 5 s, after which the final assert
     * fails.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    @Test
    public void choosingAnExamTypeAndASubjectSavesThemAndOpensTheMainScreen() throws Exception {
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        SelectExamTypeActivity types = Robolectric.buildActivity(SelectExamTypeActivity.class).setup().get();
        ListView list = types.findViewById(R.id.listView_sku);
        // The stub server's list gives the adapter two exam types.
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Position 1 is the second type, which is saved as SKU 2, "初级会计", before the type screen
        // finishes.
        list.performItemClick(null, 1, 1);
        assertEquals(2L, SkuHelper.getSkuId(app));
        assertEquals("初级会计", SkuHelper.getSkuName(app));
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(AQBankSelectSubjectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(types.isFinishing());

        AQBankSelectSubjectActivity subjects = Robolectric.buildActivity(AQBankSelectSubjectActivity.class, next).setup().get();
        RecyclerView rv = subjects.findViewById(R.id.qbank_home_select_subject_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Exact 480×800 specs lay out the rows, so the first row's view holder exists to be
        // clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The subject is stored per SKU, so it is read back with SKU id 2.
        assertEquals(21L, SkuHelper.getSubjectId(app, 2L));
        assertEquals("初级会计实务", SkuHelper.getSubjectName(app, 2L));
        assertEquals(AQbankMainActivity.class.getName(), shadowOf(subjects).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheNoNetImageShows() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen skip its request and show the toast and the
        // no-network image.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectExamTypeActivity types = Robolectric.buildActivity(SelectExamTypeActivity.class).setup().get();

        assertEquals("请确认网络连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, types.findViewById(R.id.select_sku_nonet_iv).getVisibility());
        // The SKU list container is GONE while the no-network image shows.
        assertEquals(View.GONE, types.findViewById(R.id.ll_gwy_selectsku).getVisibility());
    }
}
