// Stands in for the liveness SDK's toast holder: the one toast the consent page reuses.
package internal.liveness.sdk.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static Toast toast;
    public final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }
}
