/*
 * Reposts itself on the main thread's handler every second, passing the shared player's current
 * position to the kit; construction starts it and cancel stops it.
 */
package duia.living.sdk.record.play.playerkit;

import android.os.Handler;
import android.os.Looper;

import duia.living.sdk.core.floatwindow.impl.RecordPlayerMergeImpl;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;

/** Tells the replay's screen the player's position each second until cancelled. */
public class DuiaRecordTimerTask implements Runnable {
    private static final long PERIOD = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecordPlayerMergeImpl kit;
    private boolean cancelled;

    public DuiaRecordTimerTask(RecordPlayerMergeImpl kit) {
        this.kit = kit;
        // The first report comes one second after construction, not at once.
        handler.postDelayed(this, PERIOD);
    }

    @Override
    public void run() {
        if (cancelled) return;
        kit.setCurrentTime(RecordCCKitControl.INSTANCE.getPlayer().getCurrentPosition());
        // Each run posts the next, so the period is one second plus the run's own time.
        handler.postDelayed(this, PERIOD);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }
}
