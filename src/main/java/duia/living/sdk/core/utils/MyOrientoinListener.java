/*
 * Maps each sensor angle to a requested orientation on the Activity it was built with. Only
 * readings within ten degrees of upright or sideways switch the screen, so between those windows
 * the last request stays. OrientationEventListener sends readings only while it is enabled.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/** Turns the replay's screen with the device: landscape when held sideways, portrait when upright. */
public class MyOrientoinListener extends OrientationEventListener {
    private final Context context;

    public MyOrientoinListener(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The angle is unknown when the device lies flat, and a context that is not an Activity
        // has no orientation to set.
        if (orientation == ORIENTATION_UNKNOWN || !(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        // The portrait window wraps past zero: 351 to 359 or 0 to 9.
        if (orientation > 350 || orientation < 10) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation > 80 && orientation < 100) {
            // For example, 95 gives reverse landscape, while 45 changes nothing.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 260 && orientation < 280) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
