/*
 * A plain reading record with a getter and a setter for every field, so a database layer or JSON
 * mapper can fill it. id and studyTbookId are boxed Longs, so either can be null, for example
 * before a row has been given a key; the other numbers are primitives and default to 0.
 */
package com.evdanix.ai_class.entity;

/** A student's reading record of a class's textbook, kept in the class database and on the server. */
public class TBookRecordEntity {
    private Long id;
    private int classId;
    private int studentId;
    private Long studyTbookId;
    /**
     * progress and totalLenght together give how much was read, for example progress 30 of
     * totalLenght 120 is a quarter.
     */
    private int progress;
    private int totalLenght;
    /**
     * A long, so it can hold a millisecond count beyond the int range.
     */
    private long updateTime;
    private String bookName;
    private String classNo;
    private String title;
    /**
     * maxProgress is a String while progress is an int, so it has to be parsed before the two can
     * be compared.
     */
    private String maxProgress;

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public int getClassId() { return classId; }

    public void setClassId(int classId) { this.classId = classId; }

    public int getStudentId() { return studentId; }

    public void setStudentId(int studentId) { this.studentId = studentId; }

    public Long getStudyTbookId() { return studyTbookId; }

    public void setStudyTbookId(Long studyTbookId) { this.studyTbookId = studyTbookId; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int getTotalLenght() { return totalLenght; }

    public void setTotalLenght(int totalLenght) { this.totalLenght = totalLenght; }

    public long getUpdateTime() { return updateTime; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public String getBookName() { return bookName; }

    public void setBookName(String bookName) { this.bookName = bookName; }

    public String getClassNo() { return classNo; }

    public void setClassNo(String classNo) { this.classNo = classNo; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getMaxProgress() { return maxProgress; }

    public void setMaxProgress(String maxProgress) { this.maxProgress = maxProgress; }
}
