package duia.living.sdk.core.floatwindow.record;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;

/** What an online replay tells its player: its notices, chat, pages, and each page it turns to. */
public interface RecordPlayOnline extends DWLiveReplayListener {
    void onPageChange(String docId, String docName, int docIndex, int pageIndex, int pageNum, int docTotalPage);
}
