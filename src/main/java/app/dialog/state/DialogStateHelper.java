package app.dialog.state;

import live.player.core.LivePlayerManager;

/**
 * Tells that a dialog was shown over a screen or closed; the count is the one the live player
 * reads (LivePlayerManager), so a screen's player knows a dialog is up.
 */
public final class DialogStateHelper {

    private static final DialogStateHelper INSTANCE = new DialogStateHelper();

    private DialogStateHelper() {
    }

    public static DialogStateHelper getInstance() {
        return INSTANCE;
    }

    public void onDialogShow() {
        LivePlayerManager.getInstance().onDialogShow();
    }

    public void onDialogDismiss() {
        LivePlayerManager.getInstance().onDialogDismiss();
    }
}
