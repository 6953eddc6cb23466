package com.evdanix.ai_class.event;

import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

/** The chapter pages should refresh: the class's downloaded lessons, for an audited class or the own one (0). */
public class ChapterRefreshEvent {
    private final Map<Long, TextDownBean> downloadedMap;
    private final int type;
    private final int auditClassId;
    private final boolean hasChapters;

    public ChapterRefreshEvent(Map<Long, TextDownBean> downloadedMap, int type, int auditClassId, boolean hasChapters) {
        this.downloadedMap = downloadedMap;
        this.type = type;
        this.auditClassId = auditClassId;
        this.hasChapters = hasChapters;
    }

    public Map<Long, TextDownBean> getDownloadedMap() { return downloadedMap; }
    public int getType() { return type; }
    public int getAuditClassId() { return auditClassId; }
    public boolean isHasChapters() { return hasChapters; }

    // issue 6 (p6c): as a chapter page reads it
    /** The chapter to refresh: 0, every page, as the event names none. */
    public int getChapterId() { return 0; }

    /** The chapters loaded again: none go with the event, so the pages keep theirs. */
    public List getListData() { return null; }

    public Map<Long, TextDownBean> getTextDownMap() { return downloadedMap; }
}
