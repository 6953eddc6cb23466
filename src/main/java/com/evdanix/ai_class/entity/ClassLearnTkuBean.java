/*
 * Mutable record of one worked question bank paper: every field has a plain getter and setter,
 * with no checks or links between fields.
 */
package com.evdanix.ai_class.entity;

/** A question bank paper the student worked in the learn report: its kind, subject and how far it was done. */
public class ClassLearnTkuBean {
    private int paperId;
    private String paperName;
    private int paperType;
    private int subId;
    private long updateTime;
    /**
     * doneNum and totalNum are kept apart, and nothing here keeps doneNum at or below totalNum. A
     * caller computing a share must guard against a totalNum of 0; for example, 3 done of 10 gives
     * 30 percent, but 3 of 0 would divide by zero.
     */
    private int doneNum;
    private int totalNum;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

}
