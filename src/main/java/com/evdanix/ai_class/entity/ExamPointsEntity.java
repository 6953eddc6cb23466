package com.evdanix.ai_class.entity;

/** One of a lesson's exam points, as the lesson's examPoints JSON lists them. */
public class ExamPointsEntity {
    private int epId;

    public int getEpId() {
        return epId;
    }
}
