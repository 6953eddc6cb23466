/*
 * Adds a dim switch to BaseDialogHelper: setDimEnabled records the choice, and onStart applies it
 * to the dialog's window each time the dialog starts.
 */
package duia.living.sdk.core.base;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/** The live module's dialogs: the app's dialog helper, with the screen behind dimmed or not. */
public abstract class LivingBaseDialogHelper extends BaseDialogHelper {
    /**
     * False by default, so the dim flag is cleared unless a caller turns it on.
     */
    private boolean dimEnabled;

    public LivingBaseDialogHelper setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window, nothing changes.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            if (dimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }
}
