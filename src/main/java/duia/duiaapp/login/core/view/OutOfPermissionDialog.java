/*
 * A one-button notice shown when the camera permission for the face check was refused; its only
 * button closes it.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Tells that the face check needs the camera, which was refused. */
public class OutOfPermissionDialog extends DialogFragment {
    private Context context;

    public static OutOfPermissionDialog getInstance() {
        return new OutOfPermissionDialog();
    }

    /**
     * Optional, set before the dialog is shown.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A context given through setContext wins; without one the dialog uses the fragment's own
        // context.
        return new AlertDialog.Builder(context != null ? context : requireContext())
                .setMessage("人脸验证需要相机权限，请在设置中开启")
                .setPositiveButton("知道了", null)
                .create();
    }
}
