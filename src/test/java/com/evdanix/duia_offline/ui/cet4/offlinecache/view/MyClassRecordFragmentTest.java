/*
 * Tests the list of a class's downloaded lessons, built from tasks in the shared DuiaDownData map
 * and hosted in a bare FragmentActivity. The helper adds complete task entities that carry a class
 * id and a course name. The fragment, given a classId argument or none, lists the matching lessons
 * after a leading control row. OfflineFrameHelper gets a callback that records each request the
 * fragment makes, so the test can check, in order, a lesson tap and a control tap made while
 * logged out.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.duia_offline.R;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.module_frame.offline.OfflineCallBack;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.module_frame.offline.OfflineVideoRecord;
import com.evdanix.textdown.DownTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A class's downloaded lessons: only that class's, a tap plays one, adding more asks a login first. */
@RunWith(RobolectricTestRunner.class)
public class MyClassRecordFragmentTest {

    /** A lesson's sound downloaded, with its class and course where the add-to-cache screen keeps them. */
    private static void downloaded(String url, String classId, String course) {
        // The whole entity is passed to addTaskSimple, so its status and fields are set before it
        // enters the map.
        DownTaskEntity task = new DownTaskEntity();
        task.setType(30);
        task.setUrl(url);
        task.setStatus(400);
        task.setSpeaker(classId);
        task.setSubject(course);
        task.setIsSystem(1);
        DuiaDownManager.getInstance().addTaskSimple(task);
    }

    @Test
    public void aLessonKeptWithoutAClassIsListed() {
        // Cleared so that only the one task added here can be listed.
        DuiaDownData.getDownTasks().clear();
        downloaded("/audio/q1.mp3", null, "答疑");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyClassRecordFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_download);
        // Two entries: the control row and the lesson that has no class, listed even though the
        // fragment was given no classId.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void showsTheClassLessonsAndPlaysOne() {
        downloaded("/audio/a1.mp3", "88", "第一讲");
        downloaded("/audio/a2.mp3", "88", "第二讲");
        downloaded("/audio/b1.mp3", "90", "别的班");
        final List<Object> asked = new ArrayList<>();
        // Each callback method appends to asked, so the order of the entries shows the order of
        // the calls.
        OfflineFrameHelper.getInstance().init(new OfflineCallBack() {
            public void toLogin(Bundle bundle) { asked.add(bundle.getString("type")); }
            public OfflineVideoRecord findVideoRecordById(int classId, long courseId, int studentId) { return null; }
            public void toRecord(ClassDownedBean bean) { asked.add(bean); }
            public void toAudioPlay(ClassDownedBean bean) { asked.add(bean.getCourseName()); }
        });
        // Logged out, so the test can see the control row's action route to login.
        AccountManager.logout();

        MyClassRecordFragment fragment = new MyClassRecordFragment();
        Bundle args = new Bundle();
        args.putInt("classId", 88);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_download);
        // Three entries: the control row and the two class 88 lessons; the class 90 lesson is left
        // out.
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the first lesson. Tapping it reaches toAudioPlay, which records the bean's
        // course name.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("第一讲", asked.get(0));

        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_download_control_layout).performClick();
        // The control tap, made while logged out, reaches toLogin with a bundle whose type is
        // "duiaapp".
        assertEquals("duiaapp", asked.get(1));
    }
}
