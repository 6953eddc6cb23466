/*
 * Derives build and environment settings. The debuggable flag is read once from the application's
 * flags, and the API and image base URLs are picked from the name in AppEnv.env. URL lookups
 * compare names without regard to case, so "TEST" and "test" give the same result.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

/**
 * build env(automatic)
 */
public class BuildEnv {

    /**
     * null means initDebuggable has not run yet. Until it does, isDebuggable returns false.
     */
    private static Boolean debuggable = null;

    public static boolean isDebuggable() {
        return debuggable == null ? false : debuggable;
    }

    /**
     * Only the first call sets the flag. Later calls, even with another context, change nothing.
     */
    public static void initDebuggable(Context context) {
        if (debuggable == null) {
            debuggable = (context.getApplicationContext().getApplicationInfo() != null) &&
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    @NonNull
    public static String getApiBaseUrl() {
        // "local" and any unrecognised name both give an empty string. For example, env "Release"
        // gives the https URL.
        String url = "";
        if (AppEnv.env.equalsIgnoreCase("rdtest")) {
            url = "http://api.rdtest.example/";
        } else if (AppEnv.env.equalsIgnoreCase("test")) {
            url = "http://api.test.example/";
        } else if (AppEnv.env.equalsIgnoreCase("release")) {
            url = "https://api.example/";
        } else if (AppEnv.env.equalsIgnoreCase("local")) {
            url = "";
        }
        return url;
    }

    @NonNull
    public static String getImageBaseUrl() {
        // rdtest and release share one image host, and test and local share the other. An unknown
        // name gives "".
        String url = "";
        if (AppEnv.env.equalsIgnoreCase("rdtest")) {
            url = "http://img.example";
        } else if (AppEnv.env.equalsIgnoreCase("test")) {
            url = "http://img.test.example";
        } else if (AppEnv.env.equalsIgnoreCase("release")) {
            url = "http://img.example";
        } else if (AppEnv.env.equalsIgnoreCase("local")) {
            url = "http://img.test.example";
        }
        return url;
    }
}
