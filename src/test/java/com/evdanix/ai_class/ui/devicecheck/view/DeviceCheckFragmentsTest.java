/*
 * Checks the sound and video device-check pages by adding each one to a bare activity and
 * listening on the default EventBus for the CheckStatusEvent statuses they post. Steps is
 * registered before each test and unregistered after it, so statuses only holds events from the
 * current test. show commits the page synchronously and drains the main looper, so events posted
 * while the page starts have arrived before the assertions run.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.business.devicecheck.event.CheckStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The device check's pages, shown in a screen as a check pager shows them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckFragmentsTest {

    public static class Steps {
        final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void on(CheckStatusEvent event) {
            statuses.add(event.status);
        }
    }

    private final Steps steps = new Steps();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(steps);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(steps);
    }

    /**
     * commitNow attaches the page at once, so getView is non-null on return. Idling the looper
     * then runs any work the page queued while it was starting.
     */
    private <T extends Fragment> T show(T page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theSoundCheckRecordsAndThenReportsItIsDone() {
        // With audio recording granted, the settings link stays hidden. Status 2 is expected right
        // away, and status 3 after seven seconds of simulated time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoundCheckFragment page = show(new SoundCheckFragment());
        assertEquals("匀速读出数字 36574129", ((TextView) page.getView().findViewById(R.id.tv_hind)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.tv_go_sound_setting).getVisibility());
        assertTrue(steps.statuses.contains(2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(steps.statuses.contains(3));
    }

    @Test
    public void theVideoCheckWithoutCameraPermissionAsksForIt() {
        // No camera permission is granted, so the no-permission panel shows, and status 2 is still
        // posted.
        VideoCheckFragment page = show(new VideoCheckFragment());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_no_video_permission).getVisibility());
        assertTrue(steps.statuses.contains(2));
    }
}
