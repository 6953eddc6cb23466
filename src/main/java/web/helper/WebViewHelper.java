package web.helper;

import android.webkit.CookieManager;

/** The web views' shared state: their cookies are written out when a web screen comes back. */
public class WebViewHelper {
    public static void onActivityResume() {
        CookieManager.getInstance().flush();
    }

    /** As onActivityResume. */
    public static void resume() {
        onActivityResume();
    }
}
