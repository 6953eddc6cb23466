package downkit.media.down.status;

/** The download states a recording may take. */
public class DownStatusHelper {
    public static boolean isValidStatus(int status) {
        return downsdk.core.downtool.common.DownStateUtils.isValidStatus(status);
    }
}
