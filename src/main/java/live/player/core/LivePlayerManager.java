package live.player.core;

/**
 * Keeps count of the dialogs shown over a screen that may hold a live player, so that the player
 * can tell whether one is showing.
 */
public final class LivePlayerManager {

    private static final LivePlayerManager INSTANCE = new LivePlayerManager();

    private int dialogs;

    private LivePlayerManager() {
    }

    public static LivePlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onDialogShow() {
        dialogs++;
    }

    public synchronized void onDialogDismiss() {
        if (dialogs > 0) {
            dialogs--;
        }
    }

    public synchronized boolean isDialogShowing() {
        return dialogs > 0;
    }

    /** As onDialogShow, onDialogDismiss and isDialogShowing, the names the class home calls. */
    public void markShowing() {
        onDialogShow();
    }

    public void markDismissed() {
        onDialogDismiss();
    }

    public boolean isShowing() {
        return isDialogShowing();
    }
}
