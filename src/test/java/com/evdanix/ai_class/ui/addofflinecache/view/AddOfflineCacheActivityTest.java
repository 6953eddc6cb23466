package com.evdanix.ai_class.ui.addofflinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;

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

/** The offline cache picker of a class's lessons, opened as the past-class download dialog opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddOfflineCacheActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        AccountManager.setStudentInfo(9501, "9501");
        AiClassFrameHelper.getClassListByNet(null);
        waitFor(() -> AiClassFrameHelper.findClassById(9001) != null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static AddOfflineCacheActivity open(int classId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AiClassHelper.jumpAddOfflineCacheActivity(host, classId, null, null, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AddOfflineCacheActivity.class, intent).setup().get();
    }

    @Test
    public void theClassLessonsListAndOnlyDownloadableOnesAreTaken() throws Exception {
        AddOfflineCacheActivity activity = open(9001);
        ListView list = activity.findViewById(R.id.lv_course);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // A mock exam lesson can't be kept offline.
        list.performItemClick(null, 1, 1);
        assertEquals("本节课程暂不支持下载", ShadowToast.getTextOfLatestToast());

        // A lesson whose play facts the class server doesn't have is not added.
        Thread.sleep(1100);
        list.performItemClick(null, 0, 0);
        waitFor(() -> !"本节课程暂不支持下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassTheUserDoesNotHaveIsRefused() {
        AddOfflineCacheActivity activity = open(9999);
        assertEquals("您尚未开通权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
