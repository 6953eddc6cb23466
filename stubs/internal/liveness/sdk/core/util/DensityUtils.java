// Stands in for the liveness SDK's dp-to-pixel helper.
package internal.liveness.sdk.core.util;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
