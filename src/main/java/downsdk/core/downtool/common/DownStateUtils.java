package downsdk.core.downtool.common;

/** The download states: 100 waiting, 200 downloading, 300 paused, 400 done, 500 failed, 12 ready to play, 13 unpacking failed. */
public class DownStateUtils {
    public static boolean isValidStatus(int status) {
        return status == 100 || status == 200 || status == 300 || status == 400 || status == 500
                || status == 12 || status == 13;
    }

    /** A video download's state (0 waiting, 1 downloading, 2 paused, 3 failed, 5 done) as a download state. */
    public static int convertVideoState(int videoState) {
        switch (videoState) {
            case 1: return 200;
            case 2: return 300;
            case 3: return 500;
            case 5: return 400;
            default: return 100;
        }
    }
}
