package duia.living.sdk.core.floatwindow.record;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;

import duia.living.sdk.core.floatwindow.BaseLoginCC;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/** Logs the viewer in to the recorded lesson that the room holds now. */
public class RecordLoginCC extends BaseLoginCC {
    public static final RecordLoginCC INSTANCE = new RecordLoginCC();

    public void startLoginCC(DWLiveReplayLoginListener listener) {
        LivingVodBean lesson = LVDataTransfer.getInstance().getLvData();
        DWLiveReplay.getInstance().startLogin(String.valueOf(lesson.liveId), String.valueOf(lesson.recordId), getViewerToken(), listener);
    }

    /** The next lesson is in the room now: stops the one that played and logs in to it. */
    public void autoPlayNext(DWLiveReplayLoginListener listener) {
        DWLiveReplay.getInstance().stop();
        startLoginCC(listener);
    }
}
