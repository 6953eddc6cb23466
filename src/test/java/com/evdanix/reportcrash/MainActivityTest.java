/*
 * Checks the crash report screen. It shows the crash extra unchanged and takes its title from a
 * string resource. It also starts a chooser around a send intent whose text is the crash followed
 * by the source locations of its stack frames. An empty crash is shown but starts nothing.
 */
package com.evdanix.reportcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A trace of three frames: two carry a file and line, the native one does not.
     */
    private static final String CRASH = "java.lang.IllegalStateException: boom\n"
            + "\tat com.evdanix.Foo.bar(Foo.java:12)\n"
            + "\tat android.os.Looper.loop(Native Method)\n"
            + "\tat com.evdanix.Foo.run(Foo.java:40)";

    /**
     * setup runs the whole lifecycle, so the chooser has already been started when this returns.
     */
    private MainActivity start(String crash) {
        Intent intent = new Intent().putExtra("crash", crash);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheCrashAndSendsItsStackLocations() {
        MainActivity activity = start(CRASH);

        TextView shown = activity.findViewById(R.id.textView);
        assertEquals(CRASH, shown.getText().toString());
        assertEquals(activity.getString(R.string.crash_report_title), activity.getTitle().toString());

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Worked case: the frames Foo.java:12 and Foo.java:40 are appended one per line after the
        // crash, in trace order, and the Native Method frame adds nothing.
        assertEquals(CRASH + "\nFoo.java:12\nFoo.java:40", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCrashWithAnUnclosedParenthesisIsStillSent() {
        // Adds a cause line whose parenthesis never closes; the expected text gains no location
        // from it, so such a line must be skipped without stopping the send.
        String crash = CRASH + "\nCaused by: java.io.IOException: read failed (timeout";
        MainActivity activity = start(crash);

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(crash + "\nFoo.java:12\nFoo.java:40", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyCrashSendsNothing() {
        MainActivity activity = start("");

        assertEquals("", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        // For an empty crash no chooser is started at all.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
