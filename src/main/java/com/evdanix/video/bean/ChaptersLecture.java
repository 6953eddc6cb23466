/*
 * Holds one lecture row of the CHAPTERS_LECTURE table through plain getters and setters;
 * ChaptersLectureDao maps each field to a column.
 */
package com.evdanix.video.bean;

/** A lecture of a course's chapter, kept for the offline lists. */
public class ChaptersLecture {
    /**
     * A Long rather than a long, so it can be null; it maps to the _id primary key.
     */
    private Long id;
    private String chapterName;
    private int dicCodeId;
    private int courseId;
    private boolean isDownloadFinish;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Named getIsDownloadFinish after the field isDownloadFinish that the table's property names.
     */
    public boolean getIsDownloadFinish() {
        return isDownloadFinish;
    }

    public void setIsDownloadFinish(boolean isDownloadFinish) {
        this.isDownloadFinish = isDownloadFinish;
    }
}
