/*
 * One shared Handler on the main looper backs both methods, reached through
 * Companion.getInstance().
 */
package duia.living.sdk.core.helper.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Runs work on the main thread, now or later. */
public class ThreadPoolHelper {
    public static final Companion Companion = new Companion();
    private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class Companion {
        public ThreadPoolHelper getInstance() {
            return INSTANCE;
        }
    }

    public Executor mainThread() {
        // Each execute call posts the task to the main queue, so it runs later even when called
        // from the main thread.
        return handler::post;
    }

    public void scheduleMainThread(Runnable runnable, long delay, TimeUnit unit) {
        // The delay is converted to milliseconds, so 2 with SECONDS waits 2000 ms.
        handler.postDelayed(runnable, unit.toMillis(delay));
    }
}
