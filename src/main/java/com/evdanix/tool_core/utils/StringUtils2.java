package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** String, colour and network helpers on the application context. */
public class StringUtils2 {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ApplicationHelper.getApplication(), colorRes);
    }

    public static String getString(int stringRes) {
        return ApplicationHelper.getApplication().getString(stringRes);
    }

    /** dp in pixels of the system's display. */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationHelper.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
