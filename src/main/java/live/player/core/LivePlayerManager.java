package live.player.core;

/**
 * The live player's state as the pages see it: whether a dialog covers the page, so that a
 * floating player pauses while one shows.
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
}
