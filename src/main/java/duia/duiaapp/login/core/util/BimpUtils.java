package duia.duiaapp.login.core.util;

import duia.duiaapp.login.core.helper.AppContext;

import java.io.File;

/** Where the face check keeps the images of a liveness check before they are sent. */
public class BimpUtils {
    private static String path(String name) {
        File dir = new File(AppContext.getContext().getCacheDir(), "face");
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static String generateImgeBestPath() {
        return path("image_best.jpg");
    }

    public static String generateImgeEvnPath() {
        return path("image_env.jpg");
    }

    public static String generateImgeActionPath() {
        return path("image_action1.jpg");
    }
}
