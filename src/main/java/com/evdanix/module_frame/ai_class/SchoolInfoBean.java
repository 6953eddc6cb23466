/*
 * Holds a student's roll card with plain getters and setters. studentCardsId has only a getter, so
 * nothing in this class sets it.
 */
package com.evdanix.module_frame.ai_class;

/** A student's roll card: name, course basics, whether job recommendation is wanted, card number. */
public class SchoolInfoBean {
    /**
     * A long, unlike levelId, which is an int.
     */
    private long id;
    private String name;
    private int levelId;
    private String level;
    /**
     * Starts at -1 rather than the int default 0, so a card whose choice was never set can be told
     * apart from one set to 0.
     */
    private int recommendWork = -1;
    private String sid;
    private String studentCardsId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRecommendWork() {
        return recommendWork;
    }

    public void setRecommendWork(int recommendWork) {
        this.recommendWork = recommendWork;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStudentCardsId() {
        return studentCardsId;
    }
}
