package duia.living.sdk.core.floatwindow.record;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;

/** What a downloaded replay tells its player: its notices, chat, pages, and each page it turns to. */
public interface RecordPlayOffline extends DWLiveReplayListener {
    void onPageChange(String docId, String docName, int pageNum, int docTotalPage);
}
