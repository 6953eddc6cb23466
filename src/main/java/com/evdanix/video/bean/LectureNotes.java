/*
 * Holds per-course note flags under a nullable Long key, stored by LectureNotesDao. VideoTableDao
 * finds each field by its Property name through reflection, so renaming a field breaks saving and
 * loading; a null id is filled with the row id after insert.
 */
package com.evdanix.video.bean;

/** A lecture's notes: cached and saved flags. */
public class LectureNotes {
    private Long id;
    private int courseId;
    private boolean isCache;
    private boolean isSave;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public boolean getIsCache() {
        return isCache;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }
}
