package duia.living.sdk.core.helper.common;

import android.util.Log;

/** The live module's log: the message, its tag and where it was written. */
public class LoggerHelper {
    public static void e(String message, String tag, boolean save, String where) {
        Log.e(tag == null || tag.isEmpty() ? "living" : tag, message + " (" + where + ")");
    }
}
