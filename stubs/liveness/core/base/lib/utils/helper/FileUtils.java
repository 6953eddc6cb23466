// Stands in for the liveness SDK's file and settings helpers used by its flash check screen (liveness.core.base.lib.utils.helper.FileUtils).
package liveness.core.base.lib.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import liveness.core.detect.flash.config.LivenessConfig;

public class FileUtils {
    private static final String PREFS = "liveness_config";

    /** The colour's red, green, blue and alpha, 0-255 each. */
    public static int[] colorToRgba(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)};
    }

    /** The settings the SDK keeps for the check; the defaults (a flash check) while none were kept. */
    public static LivenessConfig getLivenessConfig(Context context) {
        LivenessConfig config = new LivenessConfig();
        config.livenessType = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("liveness_type", 1);
        return config;
    }

    /** The biz token of the check under way, as the SDK's entry kept it. */
    public static String getBizToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("megvii_liveness_bizToken", "");
    }

    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Gives the screen its own brightness back. */
    public static void restoreScreen(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }
}
