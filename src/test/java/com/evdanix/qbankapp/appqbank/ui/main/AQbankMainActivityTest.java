/*
 * Robolectric tests of `AQbankMainActivity`, each building it directly with
 * `Robolectric.buildActivity`. They cover the starting tab, switching tabs, choosing a SKU in the
 * drawer, leaving with two back presses, and the settings screen. `setUp` starts the stub server
 * and resets utilcode's state for each test. `signIn` seeds a user, SKU 1 and subject 11 for tests
 * that need data. Tests then click tabs through `clickTab` and poll with `waitFor` until `shown`
 * answers the expected fragment and its views hold the loaded numbers. `shown` answers null for a
 * page that is not visible, which keeps those polls false until the switch completes.
 */
package com.evdanix.qbankapp.appqbank.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbank.api.SkuConfig;
import com.evdanix.qbank.ui.home.QbankHomeFragment;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseFragment;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The main screen, started as the launcher activity of the program. */
@RunWith(RobolectricTestRunner.class)
public class AQbankMainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // utilcode keeps the application of the first test, and its preferences by name; each
        // test has its own.
        Utils.init(RuntimeEnvironment.getApplication());
        // Reflection reaches the private static cache, whose entries would otherwise stay tied to
        // the previous test's application.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private AQbankMainActivity start() {
        return Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
    }

    private void signIn() throws Exception {
        // Seeds a new user in the test harness with the given id arrays.
        com.evdanix.qbank.Harness.freshUser(new long[]{500102}, new long[]{500101});
        // The SKU is set before the subject, because `setSubjectId` is keyed by SKU id: 1 maps to
        // 11 here.
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
        SkuHelper.setSubjectId(RuntimeEnvironment.getApplication(), 1L, 11L);
        // `SkuConfig` gets the same subject id and a name, so both stores agree on subject 11.
        SkuConfig.setSubjectId(11L);
        SkuConfig.setSubjectName("会计基础");
    }

    /** Runs the main looper until the condition holds, while the requests come back. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds. Each round advances the looper's clock by 20 ms, so delayed
        // posts run, and sleeps 20 ms of real time, so background responses can arrive. That gives
        // about 5 s of real time before giving up.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A last idle runs whatever the final check posted. The assertion then fails the test if
        // the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private void clickTab(AQbankMainActivity activity, String tag) {
        AQbankTabLayout tabs = activity.findViewById(R.id.aqbank_main_tab);
        tabs.findViewWithTag(tag).performClick();
        // Idling lets the tab's fragment transaction finish before the caller inspects the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab page shown: added, not hidden, with its view. */
    private Fragment shown(AQbankMainActivity activity) {
        Fragment current = activity.mViewModel.getCurrentFragment();
        // Returns null instead of a hidden or view-less fragment, so `instanceof` checks inside
        // `waitFor` stay false until the page is really visible.
        return current.isAdded() && !current.isHidden() && current.getView() != null ? current : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewUserStartsOnTheQuestionBankHome() throws Exception {
        AQbankMainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh install has no SKU chosen, so the stored id reads 0 and the home tab is shown.
        assertEquals(0L, SkuHelper.getSkuId(activity));
        assertEquals("tag_tab_home", ((AQbankTabLayout) activity.findViewById(R.id.aqbank_main_tab)).getCurrentTag());
        assertTrue(shown(activity) instanceof QbankHomeFragment);
        DrawerLayout drawer = activity.findViewById(R.id.aqbank_main_drawer_layout);
        // On the home tab the SKU drawer can be swiped open.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void theThreeTabsSwitchAndShowTheirContent() throws Exception {
        signIn();
        AQbankMainActivity activity = start();
        waitFor(() -> shown(activity) instanceof QbankHomeFragment
                && "1".equals(text(shown(activity).getView(), R.id.qbank_home_topic_quantity_tv)));

        clickTab(activity, "tag_tab_course");
        waitFor(() -> shown(activity) instanceof AQbankCourseFragment);
        View course = shown(activity).getView();
        // The course tab's title strip holds two entries, one for each pager page.
        assertEquals(2, ((android.view.ViewGroup) course.findViewById(R.id.idx_course_title)).getChildCount());
        DrawerLayout drawer = activity.findViewById(R.id.aqbank_main_drawer_layout);
        // On the course tab the drawer is locked shut.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));

        clickTab(activity, "tag_tab_me");
        waitFor(() -> shown(activity) instanceof AQbankMeFragment
                && "1".equals(text(shown(activity).getView(), R.id.tv_error_num)));
        View me = shown(activity).getView();
        // The nickname is built from the prefix plus the signed-in user's id.
        assertEquals("学员" + com.evdanix.frame.AccountManager.getUserId(), text(me, R.id.tv_nickname));
        assertEquals("1", text(me, R.id.tv_collect_num));
        assertEquals("1", text(me, R.id.tv_record_num));

        clickTab(activity, "tag_tab_home");
        waitFor(() -> shown(activity) instanceof QbankHomeFragment);
    }

    @Test
    public void choosingASkuInTheDrawerSwitchesTheTabs() throws Exception {
        signIn();
        AQbankMainActivity activity = start();
        RecyclerView skus = activity.findViewById(R.id.aqbank_navigation_rv_skus);
        // Waits until the drawer lists three SKUs before using it.
        waitFor(() -> skus.getAdapter().getItemCount() == 3);
        DrawerLayout drawer = activity.findViewById(R.id.aqbank_main_drawer_layout);
        // Passing false opens the drawer at once, without animation.
        drawer.openDrawer(Gravity.START, false);

        BaseQuickAdapter adapter = (BaseQuickAdapter) skus.getAdapter();
        // The adapter's click listener is called directly for position 1, the second SKU, with a
        // null view. The listener therefore has to work without the tapped view.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        // Choosing the SKU fetches its subject. The switch is done when SKU 2 maps to subject 21.
        waitFor(() -> SkuHelper.getSubjectId(activity, 2L) == 21L);

        assertEquals(2L, SkuHelper.getSkuId(activity));
        assertEquals("初级会计", SkuHelper.getSkuName(activity));
        // The drawer slides shut frame by frame; no frames are drawn here, so each is stepped.
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });

        clickTab(activity, "tag_tab_me");
        waitFor(() -> shown(activity) instanceof AQbankMeFragment
                && "0".equals(text(shown(activity).getView(), R.id.tv_error_num)));
        // The new SKU has no records, so both counts on the me tab read "0".
        assertEquals("0", text(shown(activity).getView(), R.id.tv_record_num));
    }

    /**
     * A distinct subclass, so the catch below tells the trapped exit apart from any other
     * `SecurityException`.
     */
    private static class ExitTrapped extends SecurityException {
    }

    @Test
    public void backTwiceWithinTheIntervalClosesTheMainScreen() throws Exception {
        AQbankMainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();

        // The first press only shows the prompt toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Keeps the current manager so the `finally` block can put it back.
        SecurityManager previous = System.getSecurityManager();
        // The replacement allows every permission check except `exit`, which throws `ExitTrapped`.
        // A `System.exit` call in the second press then unwinds into this test instead of ending
        // the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }
        });
        try {
            // The second press comes straight after the first, inside the interval, so it should
            // finish the activity and then exit.
            activity.onBackPressed();
            fail("the second press within the interval exits");
        } catch (ExitTrapped expected) {
            // `isFinishing` being true shows that `finish` was called before the exit was
            // attempted.
            assertTrue(activity.isFinishing());
        } finally {
            // Restored in `finally` so later tests run under the earlier manager, even if an
            // assertion fails.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void theSettingsOpenFromTheMeTab() throws Exception {
        AQbankMainActivity activity = start();
        clickTab(activity, "tag_tab_me");
        waitFor(() -> shown(activity) instanceof AQbankMeFragment);

        shown(activity).getView().findViewById(R.id.iv_setting).performClick();
        // `getNextStartedActivity` removes the intent from the queue. The intent is then reused to
        // build the settings screen itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AQbankSettingActivity.class.getName(), next.getComponent().getClassName());

        AQbankSettingActivity settings = Robolectric.buildActivity(AQbankSettingActivity.class, next).setup().get();
        assertEquals("设置", text(settings.getWindow().getDecorView(), R.id.aqbank_title_tv_title));
    }
}
