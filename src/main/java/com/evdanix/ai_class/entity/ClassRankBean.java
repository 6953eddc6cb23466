package com.evdanix.ai_class.entity;

/** The student's rank by learning in a class (0: not ranked). */
public class ClassRankBean {
    private long rank;

    public long getRank() {
        return rank;
    }
}
