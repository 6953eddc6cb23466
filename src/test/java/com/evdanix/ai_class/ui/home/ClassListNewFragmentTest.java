/*
 * Checks the class list page as a whole: tabs filled from the stub server, class clicks routed by
 * ClassListClickEvent, the logged-out view, deleting an expired class, the title menu, and signing
 * in without a network. host adds the page to a fresh activity held in the static screen field,
 * and tearDown destroys that activity so the page stops hearing events posted by later tests.
 * signedIn logs in user 501 and, unless resumePromptDue is set, marks the resume prompt as already
 * seen; it then waits for the class list view to show. waitFor is shared from
 * PastClassesActivityTest.
 */
package com.evdanix.ai_class.ui.home;

import static com.evdanix.ai_class.ui.home.PastClassesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.view.ResumeEditDialog;
import com.evdanix.ai_class.ui.mycertificate.view.MyCertificateActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.ClassListFinishEvent;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;

import live.player.core.LivePlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StubServer;

/** The class list page, hosted as a screen of the app hosts its pages. */
@RunWith(RobolectricTestRunner.class)
public class ClassListNewFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Static so that both the static host and tearDown can reach it. Each test calls host,
     * directly or through signedIn, before tearDown uses this field.
     */
    private static ActivityController<FragmentActivity> screen;

    /** The page leaves with its screen, so that it no longer hears the events of later tests. */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private static ClassListNewFragment host() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        ClassListNewFragment fragment = new ClassListNewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Signed in as user 42; the resume prompt was seen unless a test asks for it. */
    private static ClassListNewFragment signedIn() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // Marking the prompt as seen for user 501 keeps the resume dialog out of tests that do not
        // check it.
        if (!resumePromptDue) {
            LoginStateHelper.saveResumeDialogShown("501", true);
        }
        ClassListNewFragment fragment = host();
        // Returns only after the page shows its class list container, so callers can rely on the
        // loaded work list.
        waitFor(() -> fragment.getView().findViewById(R.id.cl_class_list).getVisibility() == View.VISIBLE);
        return fragment;
    }

    /**
     * Read only by signedIn. Only the resume test sets it, and that test clears it again right
     * after signing in, so later tests see the prompt as already seen.
     */
    private static boolean resumePromptDue;

    /**
     * Scans the page's child fragments for the resume dialog and returns null while none is
     * attached; the resume test polls this through waitFor.
     */
    private static ResumeEditDialog resumeDialog(ClassListNewFragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ResumeEditDialog) {
                return (ResumeEditDialog) child;
            }
        }
        return null;
    }

    @Test
    public void theUsersClassesFillTheTabsAndEndedClassesPromptTheResume() throws Exception {
        // Dialogs that earlier screens of this run left counted as showing would hold the prompt back.
        while (LivePlayerManager.getInstance().isDialogShowing()) {
            // LivePlayerManager is reached through getInstance, so its showing-dialog state is
            // shared across the run; it is cleared here before this page is built.
            LivePlayerManager.getInstance().onDialogDismiss();
        }
        resumePromptDue = true;
        ClassListNewFragment fragment = signedIn();
        resumePromptDue = false;
        waitFor(() -> resumeDialog(fragment) != null);
        RecyclerView list = null;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            // The index-0 tab is chosen by its argument and only when it has a view, because the
            // page's child fragments may include tabs without one.
            if (child instanceof ClassListDataNewFragment && child.getView() != null && child.getArguments().getInt("intent_int_index") == 0) {
                list = child.getView().findViewById(R.id.rlv_class_list_data);
            }
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("系统班", ((TextView) fragment.getView().findViewById(R.id.tv_sys_list)).getText().toString());

        // The two classes have no stop time after now: every class has ended, so the resume prompt shows once.
        ResumeEditDialog dialog = resumeDialog(fragment);
        // The prompt is recorded as shown for user 501 as soon as it appears, before any button is
        // pressed.
        assertTrue(LoginStateHelper.isResumeDialogShown("501"));
        dialog.getDialog().findViewById(R.id.tv_two_bt_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        // The left button sets the next reminder to the start of today plus three days: 3 × 24 ×
        // 3600 × 1000 = 259,200,000 ms. The 1000L makes the product a long.
        assertEquals(today + 3 * 24 * 3600 * 1000L, LoginStateHelper.getResumeRemindTime("501"));
    }

    @Test
    public void aClassOpensByItsKindAndTheTabRowPicksAPage() throws Exception {
        ClassListNewFragment fragment = signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // The first work-list entry opens SpecialActivity with classId 9001. The second entry
        // opens CourseHomeActivity, which is checked by its class name.
        ClassListBean topic = AiClassFrameHelper.getInstance().getWorkLists().get(0);
        EventBusHelper.post(new ClassListClickEvent(0, topic, 16715793));
        Intent special = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(9001, special.getIntExtra("classId", 0));

        EventBusHelper.post(new ClassListClickEvent(1, AiClassFrameHelper.getInstance().getWorkLists().get(1), 16715793));
        assertEquals("com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clicking the tv_sys_list tab moves the pager to page 1 and sets that tab's text colour
        // to cl_333333.
        fragment.getView().findViewById(R.id.tv_sys_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) fragment.getView().findViewById(R.id.vp_class_list)).getCurrentItem());
        assertEquals(app.getColor(R.color.cl_333333), ((TextView) fragment.getView().findViewById(R.id.tv_sys_list)).getCurrentTextColor());
    }

    @Test
    public void aLoggedOutVisitorIsAskedToLogInAndMayChangeTheCourse() {
        // With no user signed in, the page shows its logged-out panel and hides both the class
        // list and the admin entry.
        AccountManager.logout();
        ClassListNewFragment fragment = host();
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_class_nologin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cl_class_list).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_class_admin).getVisibility());

        // The change-course link opens ClassChangeWebActivity with a url extra that carries a
        // skuId query.
        root.findViewById(R.id.tv_aiclass_lgochangecourse).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ClassChangeWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("wap/class/change?skuId="));
    }

    @Test
    public void anExpiredClassIsDeletedAndAnUnopenedOneIsOpened() throws Exception {
        ClassListNewFragment fragment = signedIn();
        ClassListBean expired = AiClassFrameHelper.getInstance().getWorkLists().get(1);
        // Clicking the second work-list entry brings up a two-button dialog with the expired-class
        // text. Its right button deletes the class, and the wait ends when the latest toast
        // matches the expected text.
        EventBusHelper.post(new ClassListClickEvent(1, expired, 16711957));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up under the empty tag, which is the tag the page shows it with.
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("");
        assertEquals("该班级已过期，不能继续学习", ((TextView) dialog.getDialog().findViewById(R.id.tv_two_bt_content)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_two_bt_right).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Asking to open a class that has not begun: once the class server took it, the list reloads.
        ListChanges changes = new ListChanges();
        // ListChanges is registered only around this step, so it counts just the reload that
        // follows the open; exactly one ClassListFinishEvent is expected.
        EventBus.getDefault().register(changes);
        EventBusHelper.post(new ClassListClickEvent(0, AiClassFrameHelper.getInstance().getWorkLists().get(0), 16711941));
        waitFor(() -> changes.count == 1);
        EventBus.getDefault().unregister(changes);
    }

    /**
     * Counts ClassListFinishEvent posts while it is registered. It is public because EventBus only
     * calls public subscriber methods.
     */
    public static class ListChanges {
        int count;

        @Subscribe
        public void onChanged(ClassListFinishEvent event) {
            count++;
        }
    }

    @Test
    public void theTitleMenuAndRecordOpenTheirScreens() throws Exception {
        ClassListNewFragment fragment = signedIn();
        FragmentActivity activity = fragment.getActivity();
        // The record link starts LearningRecordActivity, which is checked by its class name.
        fragment.getView().findViewById(R.id.tv_list_record).performClick();
        assertEquals("com.evdanix.ai_class.ui.learningrecord.LearningRecordActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The more icon opens a popup window, and that popup's ll_zhengshu row starts
        // MyCertificateActivity.
        fragment.getView().findViewById(R.id.iv_list_more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_zhengshu).performClick();
        assertEquals(MyCertificateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkSigningInOnlySaysSo() throws Exception {
        ClassListNewFragment fragment = signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // With the active network cleared, pressing the sign-in button only shows the
        // network-failure toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fragment.getView().findViewById(R.id.iv_class_list_daka).performClick();
        assertEquals("打卡失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
