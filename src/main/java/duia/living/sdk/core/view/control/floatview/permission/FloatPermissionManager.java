package duia.living.sdk.core.view.control.floatview.permission;

import android.content.Context;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

/** Whether the app may show a floating window; without the permission the user is told it is needed. */
public class FloatPermissionManager {
    /** Told when the permission is not there. */
    public interface OnCancelPermission {
        void cancelPermission();
    }

    public boolean applyFloatWindow(FragmentManager manager, Context context, OnCancelPermission onCancel) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        onCancel.cancelPermission();
        return false;
    }
}
