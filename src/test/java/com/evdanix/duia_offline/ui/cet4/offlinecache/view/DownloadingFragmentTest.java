/*
 * Exercises the offline cache's downloading list, hosted in a bare FragmentActivity with no active
 * network. Tasks live in the static DuiaDownData map, which outlasts a single test within the
 * process, so each test clears the map and builds its own state. One test checks that the list's
 * control row comes back when a task is added while the list is empty and the host is then paused
 * and resumed. The other test lists waiting tasks, pauses them all through the control row, waits
 * for a task's status to change, and checks the no-network toast when the test tries to start them
 * again.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.duia_offline.R;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.qbank.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.reactivex.disposables.Disposable;

/** The downloading list of the offline cache: its tasks, pausing them all, and no network. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingFragmentTest {

    @Test
    public void theControlComesBackWhenTasksFollowAnEmptyList() {
        Context context = RuntimeEnvironment.getApplication();
        // Null active network info means no connection; it is set before the fragment exists so
        // that its first check sees it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DuiaDownData.getDownTasks().clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DownloadingFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.lv_downloading);
        // With no tasks the adapter is empty and has no control row either.
        assertEquals(0, list.getAdapter().getCount());

        DuiaDownManager.getInstance().addTaskSimple(30, "/video/courseware/five?lectureId=5", "会计");
        // destroy stops the manager's work so that its check loop does not change the new task
        // while the list is rebuilt.
        DuiaDownManager.getInstance().destroy(context);
        // Pausing and resuming the host makes the fragment read the task map again, which is how
        // the new task reaches the list.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries: the control row at position 0 and the one task.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.rl_download_control_layout).getVisibility());
    }

    @Test
    public void listsWaitingTasksAndPausesThemAll() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh start: no tasks in memory and no check loop running. On no task, a loop's tick sets isFinished
        // and the next stops; the last tick scheduled is downDisposable. A loop of its own, scheduled after the
        // queued ticks of earlier tests' loops, keeps both fresh where a test's end dropped such a loop's last tick.
        DuiaDownData.getDownTasks().clear();
        // Runs the main-looper work already queued, such as pending ticks, before this test's own
        // loop starts.
        shadowOf(Looper.getMainLooper()).idle();
        DuiaDownManager.getInstance().loop();
        // Read by reflection: isFinished is static, so it is read with a null target, while
        // downDisposable belongs to the manager instance.
        Field finished = DuiaDownManager.class.getDeclaredField("isFinished");
        Field tick = DuiaDownManager.class.getDeclaredField("downDisposable");
        finished.setAccessible(true);
        tick.setAccessible(true);
        // Waits until the fresh loop has ended, with the flag set and its last scheduled tick
        // disposed.
        Harness.waitFor(() -> {
            try {
                return finished.getBoolean(null) && ((Disposable) tick.get(DuiaDownManager.getInstance())).isDisposed();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Tasks of type 30 are keyed in the map by a name taken from the URL path, here "three"
        // and "four".
        DuiaDownManager.getInstance().addTaskSimple(30, "/video/courseware/three?lectureId=1", "会计");
        DuiaDownManager.getInstance().addTaskSimple(30, "/video/courseware/four?lectureId=2", "会计");
        // The check loop that the first task sets going would pause waiting tasks within a second when there is no network.
        DuiaDownManager.getInstance().destroy(context);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This new activity's connectivity shadow is also set to no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DownloadingFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_downloading);
        // Three entries: the control row and the two waiting tasks.
        assertEquals(3, list.getAdapter().getCount());
        View control = list.getAdapter().getView(0, null, list);
        TextView controlText = control.findViewById(R.id.tv_download_control);
        assertEquals("全部暂停", controlText.getText().toString());

        // The tap flips the control's label at once, before any task has changed.
        control.findViewById(R.id.rl_download_control_layout).performClick();
        assertEquals("全部开始", controlText.getText().toString());
        // The status change happens off the main thread, so the test sleeps real time: a little
        // over a second, then up to about 5 s more of polling until task "three" reaches 300.
        Thread.sleep(1100);
        for (int i = 0; i < 250 && DuiaDownData.getDownTasks().get("three").getStatus() != 300; i++) {
            Thread.sleep(20);
        }
        assertEquals(300, DuiaDownData.getDownTasks().get("three").getStatus());

        // Tapping again tries to start all the tasks; with no network this is refused with a
        // toast.
        control.findViewById(R.id.rl_download_control_layout).performClick();
        assertEquals("暂时无网络连接", ShadowToast.getTextOfLatestToast());
    }
}
