package com.evdanix.ai_class.event;

import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

/** The chapter pages should refresh: the class's downloaded lessons and chapters, for an audited class or the own one (0). */
public class ChapterRefreshEvent {
    private final Map<Long, TextDownBean> downloadedMap;
    private final int type;
    private final int auditClassId;
    private final boolean hasChapters;
    private final List chapters;

    public ChapterRefreshEvent(Map<Long, TextDownBean> downloadedMap, int type, int auditClassId, List chapters) {
        this.downloadedMap = downloadedMap;
        this.type = type;
        this.auditClassId = auditClassId;
        this.hasChapters = chapters != null && !chapters.isEmpty();
        this.chapters = chapters;
    }

    public Map<Long, TextDownBean> getDownloadedMap() { return downloadedMap; }
    public int getType() { return type; }
    public int getAuditClassId() { return auditClassId; }
    public boolean isHasChapters() { return hasChapters; }

    // As a chapter page reads it
    /** The chapter to refresh: 0, every page, as the event names none. */
    public int getChapterId() { return 0; }

    /** The chapters loaded again (null before any): each page takes its own from them. */
    public List getListData() { return chapters; }

    public Map<Long, TextDownBean> getTextDownMap() { return downloadedMap; }
}
