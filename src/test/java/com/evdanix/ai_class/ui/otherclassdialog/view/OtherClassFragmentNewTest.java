/*
 * Robolectric tests of OtherClassFragmentNew, the list of other classes for a class type. One test
 * drives the whole app from the launcher through FromLauncher: it opens a class home, opens its
 * other-classes list, picks class B02 and plays that class's first lesson on the other class
 * screen. The other test hosts the fragment alone on page 2 and checks its empty layout. setUp
 * starts the stub server and logs in user 501; the launcher test logs out first so that
 * FromLauncher controls the login.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNew;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.ai_class.ui_new.course.view.other.OtherFragment;
import com.evdanix.frame.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;

import server.StubServer;
import start.FromLauncher;

import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;

/** The other classes of a class type, a class picked and audited on the other class screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherClassFragmentNewTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Polls up to 250 times with 20 ms of looper time and 20 ms of sleep per round, then idles and
     * asserts.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Builds the fragment's arguments bundle with pageTag, classId 9001, classTypeId 501 and skuId
     * 1, then attaches it synchronously with commitNow so its view exists when this returns.
     */
    private static OtherClassFragmentNew page(FragmentActivity host, int pageTag) {
        Bundle args = new Bundle();
        args.putInt("pageTag", pageTag);
        args.putInt("classId", 9001);
        args.putInt("classTypeId", 501);
        args.putInt("skuId", 1);
        OtherClassFragmentNew page = new OtherClassFragmentNew();
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Searches the activity's attached fragments and returns the first OtherFragment found, or
     * null if none is attached yet.
     */
    private static OtherFragment otherPage(OtherActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OtherFragment) {
                return (OtherFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void aClassInProgressOpensTheOtherClassScreenWhoseLessonIsFetched() throws Exception {
        // From the launcher: 我的班级 › 9002's class home › 其他课程.
        AccountManager.logout();
        FromLauncher run = FromLauncher.loggedIn(0);
        Activity home = AQbankCourseRightFragmentTest.classHome9002(run);
        // Tapping the other-classes background opens the list; settle is called before the
        // ListView is read.
        home.findViewById(R.id.v_other_bg).performClick();
        run.settle();
        ListView list = home.findViewById(R.id.listView);
        // Exactly one other class is expected, and its row shows class number B02.
        run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("B02", ((TextView) row.findViewById(R.id.tv_other_class_no)).getText().toString());

        row.performClick();
        // The row click starts OtherActivity, which run.next is expected to return.
        OtherActivity other = (OtherActivity) run.next();
        // A one-element array lets the lambda below store the lesson list it finds, since a lambda
        // can only capture effectively final locals.
        RecyclerView[] lessons = new RecyclerView[1];
        run.waitFor(() -> {
            // otherPage returns null until OtherFragment is attached, and an empty list is then
            // iterated. Each poll searches OtherFragment's child fragments for a
            // ChapterFragmentNew that has a view.
            for (Fragment chapter : otherPage(other) == null ? new ArrayList<Fragment>() : otherPage(other).getChildFragmentManager().getFragments()) {
                if (chapter instanceof ChapterFragmentNew && chapter.getView() != null) {
                    lessons[0] = chapter.getView().findViewById(R.id.recycle_view);
                    // The chapter's RecyclerView is measured and laid out at 480 by 1600 on every
                    // poll, because it has no child rows until a layout pass runs.
                    lessons[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                    lessons[0].layout(0, 0, 480, 1600);
                }
            }
            return lessons[0] != null && lessons[0].getChildCount() > 0;
        });
        // 法律关系: the class server tells how it plays for this class's student (77002, class type 502).
        lessons[0].getChildAt(0).performClick();
        // The lesson click is expected to store last_course_id 3301 in the ai_class shared
        // preferences, which the test polls for.
        SharedPreferences kept = run.app.getSharedPreferences("ai_class", Context.MODE_PRIVATE);
        run.waitFor(() -> kept.getInt("last_course_id", 0) == 3301);
        // A failure to fetch the course would show this toast, so its absence shows that the
        // lesson information was obtained.
        assertNotEquals("获取课程信息失败", ShadowToast.getTextOfLatestToast());
        // The next started activity must be the recorded-lesson player, whose player is then
        // polled until it is playing.
        assertTrue(run.next() instanceof LivingVodActivity);
        run.waitFor(() -> RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        // The player's data carries the recording id rec-3301, matching course 3301.
        assertEquals("rec-3301", LVDataTransfer.getInstance().getLvData().recordId);
    }

    @Test
    public void withNoAuditedClassThePageShowsEmpty() throws Exception {
        // A bare FragmentActivity serves as host, so the fragment is tested without the other
        // class screen around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtherClassFragmentNew page = page(host, 2);
        // On page 2 the stub server has no audited class, so the empty layout becomes visible and
        // the list is hidden.
        waitFor(() -> page.getView().findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getView().findViewById(R.id.listView).getVisibility());
    }
}
