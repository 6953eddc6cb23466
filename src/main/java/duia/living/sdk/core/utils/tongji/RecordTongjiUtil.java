package duia.living.sdk.core.utils.tongji;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/** The replay's statistics: how far the lesson was watched. */
public class RecordTongjiUtil {
    /** Keeps the position reached as the lesson's last progress, for when it opens again. */
    public void saveWatchProgress(long position, long duration) {
        LVDataTransfer.getInstance().getLvData().lastProgress = position >= duration ? 0 : position;
    }
}
