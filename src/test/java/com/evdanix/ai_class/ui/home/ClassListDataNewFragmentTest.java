/*
 * Checks one tab of the class list. The tab is built with its index argument and then fed a
 * ClassListDataNewEvent carrying the classes that loadClasses fetched from the stub server for
 * user 501. One test long-presses a row, reads the private popupWindow field by reflection, and
 * pins that class through the popup button, waiting until the shared class list puts it first. The
 * other test gives tab 2 only classes whose course type is not 1 and checks the tab's empty state.
 */
package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.EventBusHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/** A tab of the class list, hosted as the class list's tab pager hosts it (its index argument). */
@RunWith(RobolectricTestRunner.class)
public class ClassListDataNewFragmentTest {

    @Before
    public void setUp() throws Exception {
        // The stub server has to be running before any class list request is made.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The index is stored under intent_int_index, the key the tab reads. commitNow returns only
     * once the tab's view exists.
     */
    private static ClassListDataNewFragment tab(int index) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassListDataNewFragment fragment = new ClassListDataNewFragment();
        Bundle args = new Bundle();
        args.putInt("intent_int_index", index);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * getClassListByNet(null) starts the fetch with no callback. waitFor polls until both stub
     * classes are stored, and the work list is then returned so the tests can feed it to the tab.
     */
    private static List<ClassListBean> loadClasses() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        AiClassFrameHelper.getClassListByNet(null);
        PastClassesActivityTest.waitFor(() -> AiClassFrameHelper.getClassList() != null
                && AiClassFrameHelper.getClassList().size() == 2);
        return AiClassFrameHelper.getInstance().getWorkLists();
    }

    @Test
    public void aLongPressedClassIsPinned() throws Exception {
        List<ClassListBean> classes = loadClasses();
        ClassListDataNewFragment fragment = tab(0);
        // The tab receives its data through this posted event. Idling the main looper lets the tab
        // handle it before the list is read.
        EventBusHelper.post(new ClassListDataNewEvent(new ArrayList<>(classes), true));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.rlv_class_list_data);
        // Until it is measured and laid out, the RecyclerView has no child views and getChildAt
        // would return null. The 480 by 1600 box is large enough to hold both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_class_list_past).getVisibility());

        list.getChildAt(1).performLongClick();
        // The popup is read from the private field popupWindow, so renaming that field breaks this
        // test.
        java.lang.reflect.Field shown = ClassListDataNewFragment.class.getDeclaredField("popupWindow");
        shown.setAccessible(true);
        PopupWindow popup = (PopupWindow) shown.get(fragment);
        assertTrue(popup.isShowing());
        View pop = popup.getContentView();
        assertEquals("会计初级 冲刺班 (试听)", ((TextView) pop.findViewById(R.id.tv_pop_course_name)).getText().toString());
        TextView button = pop.findViewById(R.id.tv_pop_bt);
        assertEquals("置顶课程", button.getText().toString());
        button.performClick();
        // Pinning goes through the server. The wait ends once the first class in the shared list
        // has isTop equal to 1, and its class student id 77002 shows which class was pinned.
        PastClassesActivityTest.waitFor(() -> AiClassFrameHelper.getClassList().get(0).isTop() == 1);
        assertEquals(77002, AiClassFrameHelper.getClassList().get(0).getClassStudentId());
    }

    @Test
    public void theTopicTabWithoutTopicsOffersNoPastClasses() throws Exception {
        List<ClassListBean> classes = loadClasses();
        ClassListDataNewFragment fragment = tab(2);
        List<ClassListBean> systemOnly = new ArrayList<>();
        for (ClassListBean bean : classes) {
            // Classes with course type 1 are dropped, leaving tab 2 with none to show. The tab
            // then shows its tip text and the empty scroll view, and keeps the past-course link
            // hidden.
            if (bean.getCourseType() != 1) {
                systemOnly.add(bean);
            }
        }
        EventBusHelper.post(new ClassListDataNewEvent(systemOnly, true));
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        assertEquals("未购买专题课", ((TextView) root.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.nsv_class_list_data).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_past_course_no).getVisibility());
    }
}
