/*
 * Carries one paper as plain fields with getters and setters; the question bank API returns it
 * wrapped in BaseModel. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paper as the user does it: its parts with their titles, the user's paper id, its status
 * (-1 new, 2 saved part-way, 100 handed in) and the seconds used.
 */
public class PaperEntity implements Serializable {
    private long paperId;
    private String name;
    private String userPaperId;
    /**
     * Field initializers run in the no-arg constructor, so a paper whose data has no status keeps
     * -1, meaning new.
     */
    private int status = -1;
    private int totalCount;
    private long useTime;
    private long limitTime;
    private long lastDoTitleId;
    private int rightCount;
    /**
     * Starts as an empty list, so a new paper has no parts rather than null.
     */
    private List<TitleTypeEntity> titleTypes = new ArrayList<>();

    public long getPaperId() { return paperId; }
    public void setPaperId(long paperId) { this.paperId = paperId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * A null id reads as empty text, matching ExerciseLauncher, which turns a null user paper id
     * into "".
     */
    public String getUserPaperId() { return userPaperId == null ? "" : userPaperId; }
    public void setUserPaperId(String userPaperId) { this.userPaperId = userPaperId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public long getUseTime() { return useTime; }
    public void setUseTime(long useTime) { this.useTime = useTime; }
    public long getLimitTime() { return limitTime; }
    public void setLimitTime(long limitTime) { this.limitTime = limitTime; }
    public long getLastDoTitleId() { return lastDoTitleId; }
    public void setLastDoTitleId(long lastDoTitleId) { this.lastDoTitleId = lastDoTitleId; }
    public int getRightCount() { return rightCount; }
    public void setRightCount(int rightCount) { this.rightCount = rightCount; }
    /**
     * A null list, for example from setTitleTypes(null) or a "titleTypes": null field, is replaced
     * on read with a new empty list that is then kept. Callers can iterate the result without a
     * null check.
     */
    public List<TitleTypeEntity> getTitleTypes() { return titleTypes == null ? titleTypes = new ArrayList<>() : titleTypes; }
    public void setTitleTypes(List<TitleTypeEntity> titleTypes) { this.titleTypes = titleTypes; }
}
