package com.evdanix.qbankapp.appqbank.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The course tab's second page: the signed-in user's classes, each opening its class page. */
@RunWith(RobolectricTestRunner.class)
public class AQbankCourseRightFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        SkuHelper.setSkuInfo(RuntimeEnvironment.getApplication(), 1, "会计从业");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** Opens the course tab's second page and answers its root view. */
    private static View openMyClasses(AQbankMainActivity activity) throws Exception {
        ((AQbankTabLayout) activity.findViewById(R.id.aqbank_main_tab)).findViewWithTag("tag_tab_course").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment course = activity.mViewModel.getCurrentFragment();
        ((ViewPager) course.getView().findViewById(R.id.vp_course)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : course.getChildFragmentManager().getFragments()) {
            if (page instanceof AQbankCourseRightFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no second page");
    }

    @Test
    public void theUsersClassesAreListedAndOpenTheirPages() throws Exception {
        AccountManager.login(42, "学员42", "", Collections.emptySet());
        AQbankMainActivity activity = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        View page = openMyClasses(activity);
        RecyclerView list = page.findViewById(R.id.rlv_ai_comm_list_data);
        // The SKU's banners head the list, then the two classes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("会计初级 全程班", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_class_list_title)).getText().toString());

        // A class of a course bought on the course pages (courseType 1) opens its special class page.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent special = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(9001, special.getIntExtra("classId", 0));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(9002, home.getIntExtra("classId", 0));
    }

    @Test
    public void signedOutThePageAsksToSignIn() throws Exception {
        AccountManager.logout();
        AQbankMainActivity activity = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        View page = openMyClasses(activity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_ai_comm_list_nologin).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rfl_ai_comm_list).getVisibility());
    }
}
