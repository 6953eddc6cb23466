package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

/** The screen's navigation bar, for the class home's measuring of its rows. */
public class ScreenUtils {

    /** Whether a navigation bar takes part of the screen: the real height exceeds the usable one. */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        return real.y > usable.y;
    }

    /** The navigation bar's height in pixels, 0 when the system gives none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
