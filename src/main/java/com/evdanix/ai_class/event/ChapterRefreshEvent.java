package com.evdanix.ai_class.event;

import com.evdanix.textdown.TextDownBean;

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
}
