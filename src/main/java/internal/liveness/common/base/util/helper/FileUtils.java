package internal.liveness.common.base.util.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import internal.liveness.sdk.core.config.LivenessConfig;

/** The liveness screens' helpers: a pressed/normal image pair, and the settings kept for them. */
public class FileUtils {
    private static final String PREFS = "liveness_config";

    /** An image that shows pressedId while pressed and normalId otherwise. */
    public static Drawable createSelector(Context context, int pressedId, int normalId) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, context.getDrawable(pressedId));
        selector.addState(new int[]{}, context.getDrawable(normalId));
        return selector;
    }

    /** The settings saved by saveLivenessConfig; their defaults while none were saved. */
    public static LivenessConfig getLivenessConfig(Context context) {
        LivenessConfig config = new LivenessConfig();
        config.agreementUrl = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("agreementUrl", null);
        return config;
    }

    /** The value saved under key in the liveness settings, of def's type; def while none is. */
    public static Object getPreference(Context context, String key, Object def) {
        Object value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().get(key);
        return value != null && def != null && value.getClass() == def.getClass() ? value : def;
    }

    public static void saveLivenessConfig(Context context, LivenessConfig config) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("agreementUrl", config.agreementUrl).apply();
    }
}
