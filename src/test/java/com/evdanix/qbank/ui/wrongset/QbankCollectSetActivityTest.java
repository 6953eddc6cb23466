/*
 * Opens the collected set the way a user does. It prepares a fresh user and a subject, starts the
 * main activity and switches to the me tab. It then taps the collect entry and checks the intent
 * this starts. Finally it builds QbankCollectSetActivity from that intent and waits until its
 * newest-collected list has two rows and its by-point list has one. The subject id set in setUp is
 * the value that must come back as the intent's mId extra.
 */
package com.evdanix.qbank.ui.wrongset;

import static com.evdanix.qbank.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.SkuConfig;
import com.evdanix.qbank.ui.wrongset.fragment.QbankCollectSetFragment;
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMeFragment;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StubServer;

/** The me tab's "collected" -> the collected set: the newest collected titles and those by knowledge point. */
@RunWith(RobolectricTestRunner.class)
public class QbankCollectSetActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // SPUtils keeps its instances in a static map. Clearing that map through reflection means
        // this test's preferences are read through new instances, not through ones kept by an
        // earlier test in the same JVM.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        com.evdanix.qbank.Harness.freshUser(new long[0], new long[]{500101, 530401});
        // The sku is 1 and subject 11 in both SkuHelper and SkuConfig. The 11 is what the started
        // intent must carry as mId, checked further down.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        SkuHelper.setSubjectId(RuntimeEnvironment.getApplication(), 1L, 11L);
        SkuConfig.setSubjectId(11L);
        SkuConfig.setSubjectName("会计基础");
    }

    /**
     * Returns the RecyclerView of the first fragment of that class that has a view. It gives back
     * null while that list has no adapter yet, so waitFor can keep polling. It stops at the first
     * match and does not look at later fragments.
     */
    private RecyclerView list(QbankCollectSetActivity activity, Class<?> page, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(id);
                return rv.getAdapter() == null ? null : rv;
            }
        }
        return null;
    }

    @Test
    public void theCollectedSetOpensFromTheMeTabWithBothItsPages() throws Exception {
        AQbankMainActivity main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        ((AQbankTabLayout) main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab)).findViewWithTag("tag_tab_me").performClick();
        // The tab click alone does not ensure the me fragment and its view exist yet, and the
        // collect entry is looked up in that view, so the test waits for both.
        waitFor(() -> main.mViewModel.getCurrentFragment() instanceof AQbankMeFragment && main.mViewModel.getCurrentFragment().getView() != null);
        main.mViewModel.getCurrentFragment().getView().findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_collect).performClick();
        // getNextStartedActivity takes the intent off the shadow application's queue, so it can be
        // read only once here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankCollectSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(11L, started.getLongExtra("mId", 0));

        // Building the activity from the started intent hands it the same extras, mId included.
        QbankCollectSetActivity collected = Robolectric.buildActivity(QbankCollectSetActivity.class, started).setup().get();
        // Both lists are looked up again on every poll, since their fragments and adapters may
        // appear later. The condition passes only when the newest list has exactly 2 items and the
        // by-point list exactly 1.
        waitFor(() -> list(collected, QbankNewsetCollectListFragment.class, R.id.qbank_wrong_newset_rv) != null
                && list(collected, QbankNewsetCollectListFragment.class, R.id.qbank_wrong_newset_rv).getAdapter().getItemCount() == 2
                && list(collected, QbankCollectSetFragment.class, R.id.qbank_list_wrong_rv) != null
                && list(collected, QbankCollectSetFragment.class, R.id.qbank_list_wrong_rv).getAdapter().getItemCount() == 1);
        // Both flags are only checked after the two lists hold data, so they reflect the loaded
        // state.
        assertTrue(collected.getHasListData());
        assertTrue(collected.getHasCollectData());
    }
}
