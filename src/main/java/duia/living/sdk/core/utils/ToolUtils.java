package duia.living.sdk.core.utils;

/** The live module's small checks. */
public class ToolUtils {
    public static boolean NonNull(Object object) {
        return object != null;
    }

    public static boolean NonNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) return false;
        }
        return true;
    }

    /** Fits the document into the area: its width at 16:9 (ratio 1) or 4:3 (ratio 3), else the whole area. */
    public static void setRatioStatus(int ratio, android.view.View docView, android.view.ViewGroup area) {
        int width = area.getWidth() > 0 ? area.getWidth() : area.getResources().getDisplayMetrics().widthPixels;
        android.view.ViewGroup.LayoutParams params = docView.getLayoutParams();
        if (params == null) return;
        params.width = width;
        params.height = ratio == 1 ? width * 9 / 16 : ratio == 3 ? width * 3 / 4 : android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        docView.setLayoutParams(params);
    }

    /** Fits the video of the size given into the area, keeping its ratio. */
    public static void changeCCVideoSize(int videoWidth, int videoHeight, android.view.ViewGroup area) {
        if (videoWidth <= 0 || videoHeight <= 0 || area.getChildCount() == 0) return;
        int width = area.getWidth() > 0 ? area.getWidth() : area.getResources().getDisplayMetrics().widthPixels;
        android.view.View video = area.getChildAt(0);
        android.view.ViewGroup.LayoutParams params = video.getLayoutParams();
        params.width = width;
        params.height = width * videoHeight / videoWidth;
        video.setLayoutParams(params);
    }
}
