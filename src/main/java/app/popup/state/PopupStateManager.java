package app.popup.state;

/** How many of the app's popups are showing now, so that others wait while one is up. */
public final class PopupStateManager {

    private static final PopupStateManager INSTANCE = new PopupStateManager();
    private int shown;

    private PopupStateManager() {
    }

    public static PopupStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void dialogShown() {
        shown++;
    }

    public synchronized void dialogDismissed() {
        if (shown > 0) {
            shown--;
        }
    }

    public synchronized boolean isDialogShowing() {
        return shown > 0;
    }
}
