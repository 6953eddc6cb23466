package com.evdanix.ai_class.ui.otherclassdialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.ai_class.ui_new.course.view.other.OtherFragment;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The other classes of a class type, a class picked and audited on the other class screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherClassFragmentNewTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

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

    private static OtherFragment otherPage(OtherActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OtherFragment) {
                return (OtherFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void aClassInProgressOpensTheOtherClassScreenWithItsChapters() throws Exception {
        AiClassFrameHelper.getClassListByNet(null);
        waitFor(() -> AiClassFrameHelper.findClassById(9001) != null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtherClassFragmentNew page = page(host, 0);
        ListView list = page.getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("B02", ((TextView) row.findViewById(R.id.tv_other_class_no)).getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9001, opened.getIntExtra("classId", 0));

        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, opened).setup().get();
        waitFor(() -> otherPage(other) != null && otherPage(other).getView() != null);
        ViewGroup tabs = otherPage(other).getView().findViewById(R.id.moretab_indicator);
        waitFor(() -> tabs.getChildCount() == 1);
        assertEquals("第一章 经济法基础", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void withNoAuditedClassThePageShowsEmpty() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtherClassFragmentNew page = page(host, 2);
        waitFor(() -> page.getView().findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getView().findViewById(R.id.listView).getVisibility());
    }
}
