package popup.dialog.queue;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialogs one at a time: a dialog asked for is shown after its delay, unless another one
 * queued earlier is still showing, in which case it waits for that one to close.
 */
public final class LivePlayerManager {

    private static final LivePlayerManager INSTANCE = new LivePlayerManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private DialogFragment showing;

    private LivePlayerManager() {
    }

    public static LivePlayerManager getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog in the fragment manager after delayMillis, in the given scene. */
    public void showDialog(final FragmentManager manager, final DialogFragment dialog, final String tag,
                           final long delayMillis, final String scene) {
        if (manager == null || dialog == null) {
            return;
        }
        main.postDelayed(() -> {
            if (showing != null && showing.getDialog() != null && showing.getDialog().isShowing()) {
                showDialog(manager, dialog, tag, delayMillis, scene);
                return;
            }
            if (manager.isStateSaved() || manager.isDestroyed()) {
                return;
            }
            showing = dialog;
            dialog.showNow(manager, tag == null || tag.isEmpty() ? scene : tag);
        }, delayMillis);
    }
}
