package com.evdanix.ai_class.entity;

/**
 * The user's sitting of a class's mock exam: its user paper (empty before one is started), how far
 * it got (writeStatus: 0 not begun, 2 or 4 begun, 100 handed in), whether it is marked
 * (paperStatus 3) and its score.
 */
public class MockExamRecordBean {
    private int mockId;
    private String userPaperId;
    private int writeStatus;
    private int paperStatus;
    private double score;

    public int getMockId() {
        return mockId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public int getWriteStatus() {
        return writeStatus;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public double getScore() {
        return score;
    }
}
