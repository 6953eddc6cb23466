/*
 * Robolectric tests of HalfScreenNotifyFragment's suggestion load for the signed-in user 501
 * across SKUs 1 and 3. load() sets the SKU and the Companion's classesLoaded flag, calls
 * loadSuggestions, and shows the sheet from onLoaded, as its own comment says the main screen
 * does. Its callback records the outcome in loaded or failed, and waitFor spins the main looper
 * until one of them is set. The Companion's suggestion list is static, so setUp empties it before
 * each test.
 */
package com.android.duia.courses.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.android.duia.courses.R;
import com.android.duia.courses.model.CourseItem;
import com.evdanix.frame.SkuHelper;
import com.evdanix.frame.UserHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HalfScreenNotifyFragmentTest {

    /**
     * Used both to show the sheet and to look it up, so a null result from findFragmentByTag means
     * the sheet never appeared.
     */
    private static final String TAG = HalfScreenNotifyFragment.class.getName();

    private FragmentActivity activity;
    private HalfScreenNotifyFragment fragment;
    /**
     * Set only by the load callbacks; they end waitFor and are checked by the tests.
     */
    private boolean loaded;
    private boolean failed;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Fresco is initialised only when not yet done, since its state can outlive a single test
        // in the same process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, null, null, false);
        }
        UserHelper.saveUser(501, "学员", "", "13800000001", "token");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new HalfScreenNotifyFragment();
        // The suggestion list lives in the Companion, so it would otherwise keep an earlier test's
        // courses.
        HalfScreenNotifyFragment.Companion.getSuggestData().clear();
    }

    @After
    public void tearDown() {
        // Clears any assembly hook a test installed, so the no-network failure does not reach
        // later tests.
        RxJavaPlugins.reset();
    }

    /** Loads the way the main screen does: classesLoaded, and the callback shows the sheet. */
    private void load(long skuId) throws InterruptedException {
        load(skuId, true);
    }

    private void load(long skuId, boolean classesLoaded) throws InterruptedException {
        SkuHelper.setSkuId(activity, skuId);
        // The tests show the effect: with true, courses of the user's classes are left out; with
        // false, course 101 stays first.
        HalfScreenNotifyFragment.Companion.setClassesLoaded(classesLoaded);
        fragment.loadSuggestions(new HalfScreenNotifyFragment.Callback2() {
            @Override
            public void onLoaded() {
                loaded = true;
                fragment.show(activity.getSupportFragmentManager(), TAG);
            }

            @Override
            public void onFailed() {
                failed = true;
            }
        });
        // Waits for either outcome; the tests then assert which one happened.
        waitFor(() -> loaded || failed);
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls for at most ten seconds of real time, idling the main looper between sleeps so
        // that replies from other threads get delivered; the last idle runs the show that onLoaded
        // queued.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // requireView throws if the sheet has no view, so this only works after it was shown.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSkusFirstSuggestionLeavingOutCoursesTheUserHas() throws Exception {
        load(1);

        assertTrue(loaded);
        List<Integer> ids = new ArrayList<>();
        for (CourseItem item : HalfScreenNotifyFragment.Companion.getSuggestData()) {
            ids.add(item.getId());
        }
        // 101 is the course of the user's class 501 (courseType 1); 201 belongs to sku 2.
        assertEquals(List.of(102, 103), ids);
        assertTrue(fragment.getDialog().isShowing());
        assertEquals("会计初级 冲刺班", text(R.id.ssx_course_tv_item_special_title));
        assertEquals("¥199.5", text(R.id.ssx_course_v_item_special_price_real));
        assertEquals("立即购买", text(R.id.ssx_course_tv_dialog_notify_jump2pay));
    }

    @Test
    public void aCourseTheUserHasOpensItsClass() throws Exception {
        load(1, false);
        // Unfiltered, course 101 comes first; on resume the user's class list marks it bought.
        waitFor(() -> "进班学习".equals(text(R.id.ssx_course_tv_dialog_notify_jump2pay)));
        assertEquals("会计初级 全程班", text(R.id.ssx_course_tv_item_special_title));

        fragment.requireView().findViewById(R.id.ssx_course_tv_dialog_notify_jump2pay).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity",
                started.getComponent().getClassName());
        ClassListBean classBean = started.getParcelableExtra("classBean");
        // The class started must be 9001, the user's class for this course, and the sheet must be
        // gone afterwards.
        assertEquals(9001, classBean.getClassId());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void aSkuWithoutSuggestionsIsLoadedButNotShown() throws Exception {
        load(3);

        assertTrue(loaded);
        assertFalse(failed);
        // onLoaded still calls show, so this requires that SKU 3's empty list leaves no fragment
        // under TAG.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void aFailedRequestCallsOnFailedAndShowsNothing() throws Exception {
        // No network: every server request fails to connect.
        RxJavaPlugins.setOnObservableAssembly(source ->
                source.getClass().getName().startsWith("retrofit2.")
                        ? Observable.error(new ConnectException("no network"))
                        : source);

        load(1);

        assertTrue(failed);
        assertFalse(loaded);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
