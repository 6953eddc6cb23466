package com.evdanix.qbank.bean.recite;

import java.io.Serializable;
import java.util.List;

/** An entry to recite: its text with blanks, the blanks' answers and whether the user has it by heart. */
public class ReciteDetailVo implements Serializable {
    private long entryId;
    private long examPointId;
    private String entryInfo;
    private List<String> filInfo;
    private int whetherRember;
    private boolean btnState;

    public long getEntryId() { return entryId; }
    public void setEntryId(long entryId) { this.entryId = entryId; }
    public long getExamPointId() { return examPointId; }
    public void setExamPointId(long examPointId) { this.examPointId = examPointId; }
    public String getEntryInfo() { return entryInfo == null ? "" : entryInfo; }
    public void setEntryInfo(String entryInfo) { this.entryInfo = entryInfo; }
    public List<String> getFilInfo() { return filInfo; }
    public void setFilInfo(List<String> filInfo) { this.filInfo = filInfo; }
    public int getWhetherRember() { return whetherRember; }
    public void setWhetherRember(int whetherRember) { this.whetherRember = whetherRember; }
    /** The answers are hidden while reciting. */
    public boolean isBtnState() { return btnState; }
    public void setBtnState(boolean btnState) { this.btnState = btnState; }
}
