package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The expired classes, opened by their page code as the class list's past-class link opens them. */
@RunWith(RobolectricTestRunner.class)
public class PastClassesActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static PastClassesActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        IntentHelper.jump(61544, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PastClassesActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(PastClassesActivity.class, intent).setup().get();
    }

    @Test
    public void anExpiredClassOpensItsHome() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        PastClassesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rlv_course_home);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity", home.getComponent().getClassName());
        ClassListBean bean = home.getParcelableExtra("classBean");
        assertEquals(8001, bean.getClassId());
    }

    @Test
    public void loggedOutShowsNoExpiredClass() throws Exception {
        AccountManager.logout();
        PastClassesActivity activity = open();
        ProgressFrameLayout state = activity.findViewById(R.id.state_past_class);
        waitFor(state::isEmptyState);
    }
}
