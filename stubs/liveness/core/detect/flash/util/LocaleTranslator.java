// Stands in for the liveness SDK's text lookup: the string resource of the name a key holds.
package liveness.core.detect.flash.util;

import android.content.Context;

public class LocaleTranslator {
    private final Context context;

    private LocaleTranslator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocaleTranslator getInstance(Context context) {
        return new LocaleTranslator(context);
    }

    public int getResourceId(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
