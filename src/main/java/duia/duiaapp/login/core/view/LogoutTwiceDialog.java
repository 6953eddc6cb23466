/*
 * A confirm dialog for cancelling the account: the caller builds it with getInstance, chains
 * logoutDialogOnClick to hand in the two button actions, and shows it; each button runs its action
 * and the dialog then closes.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Asks once more before the account is cancelled. */
public class LogoutTwiceDialog extends DialogFragment {
    public interface loginDialogClick {
        void cancel();

        void confirm();
    }

    private loginDialogClick click;

    public static LogoutTwiceDialog getInstance() {
        return new LogoutTwiceDialog();
    }

    /**
     * Returns this so it chains after getInstance; without a listener both buttons only close the
     * dialog.
     */
    public LogoutTwiceDialog logoutDialogOnClick(loginDialogClick click) {
        this.click = click;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("注销后账号将无法恢复，确定注销吗？")
                .setNegativeButton("取消", (d, w) -> {
                    if (click != null) click.cancel();
                })
                .setPositiveButton("确认注销", (d, w) -> {
                    if (click != null) click.confirm();
                })
                .create();
    }
}
