package internal.liveness.sdk.core.util;

import android.content.Context;

/**
 * Finds the liveness screens' resources by name (the names their keys hold), so that a host can
 * give its own images, texts and colours under those names.
 */
public class LocaleTranslator {
    private static LocaleTranslator instance;
    private final Context context;

    private LocaleTranslator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocaleTranslator getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleTranslator(context);
        }
        return instance;
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getDrawableId(String name) {
        return id(name, "drawable");
    }

    public int getStringId(String name) {
        return id(name, "string");
    }

    public int getColorId(String name) {
        return id(name, "color");
    }

    public int getDimenId(String name) {
        return id(name, "dimen");
    }
}
