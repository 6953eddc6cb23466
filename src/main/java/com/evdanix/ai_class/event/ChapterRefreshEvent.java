package com.evdanix.ai_class.event;

import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

/**
 * The chapters of a class were loaded again: their list, the chapter to refresh (0 for all), the
 * audit class they belong to and the courseware downloads by lesson id.
 */
public class ChapterRefreshEvent {
    private final int auditClassId;
    private final int chapterId;
    private final List listData;
    private final Map<Long, TextDownBean> textDownMap;

    public ChapterRefreshEvent(int auditClassId, int chapterId, List listData, Map<Long, TextDownBean> textDownMap) {
        this.auditClassId = auditClassId;
        this.chapterId = chapterId;
        this.listData = listData;
        this.textDownMap = textDownMap;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public List getListData() {
        return listData;
    }

    public Map<Long, TextDownBean> getTextDownMap() {
        return textDownMap;
    }
}
