/*
 * Switches a TextView between a clickable style (white text, point-corner background) and a
 * non-clickable style (grey text, plain-corner background).
 */
package duia.duiaapp.login.core.helper;

import androidx.core.content.ContextCompat;
import android.widget.TextView;

import duia.duiaapp.login.AppResources;

public class TextViewStyler {

    public static void applyEnabledStyle(TextView tv){
        tv.setClickable(true);
        // Colors are resolved through the application context, so this works without the
        // TextView's own context.
        tv.setTextColor(ContextCompat.getColor(AppContext.getContext(), AppResources.ColorRes.cl_ffffff));
        tv.setBackgroundResource(AppResources.DrawableRes.shape_login_corner_point);
    }

    public static void applyDisabledStyle(TextView tv){
        tv.setClickable(false);
        tv.setTextColor(ContextCompat.getColor(AppContext.getContext(),AppResources.ColorRes.cl_999999));
        tv.setBackgroundResource(AppResources.DrawableRes.shape_login_corner);
    }
}
