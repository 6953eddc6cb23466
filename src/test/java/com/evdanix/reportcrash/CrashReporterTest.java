/*
 * Checks that an exception thrown on a plain thread, with nothing catching it, starts MainActivity
 * with the stack trace as text in its crash extra.
 */
package com.evdanix.reportcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void anUncaughtExceptionOpensTheCrashReportWithItsStack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // join returns only after the thread has died, and the uncaught exception is handled on
        // that thread before then, so the report has been started when the intent is read.
        worker.join();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        String crash = started.getStringExtra("crash");
        assertTrue(crash, crash.startsWith("java.lang.IllegalStateException: boom"));
        // The trace must name this test class, because the lambda that threw is compiled into it.
        assertTrue(crash, crash.contains("at com.evdanix.reportcrash.CrashReporterTest"));
    }
}
