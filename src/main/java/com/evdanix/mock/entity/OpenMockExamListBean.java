package com.evdanix.mock.entity;

/** One open mock exam of the list. */
public class OpenMockExamListBean {
    private int openMockExamId;
    private String name;
    private long examStartTime;

    public int getOpenMockExamId() { return openMockExamId; }
    public String getName() { return name; }
    public long getExamStartTime() { return examStartTime; }
}
