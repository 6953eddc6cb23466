/*
 * Built by setters before sending. source, platform, bookId, studyPackId, isFinish, updateTime,
 * classTypeName, classTypeId and classNo have setters but no getters, so only a serializer that
 * reads fields directly sees them. Every field is a primitive or a String, so an unset number goes
 * out as 0 and an unset String as null.
 */
package com.evdanix.ai_class.entity;

/** A textbook reading record as it is sent to the class server. */
public class TBookUploadEntity {
    private int source;
    private int platform;
    private int classId;
    private int studentId;
    /**
     * An int here but a Long in TBookRecordEntity, so copying from a stored record narrows the
     * value, and unboxing a null Long throws NullPointerException.
     */
    private int studyTbookId;
    private int bookId;
    private int studyPackId;
    private int progress;
    private int totalLenght;
    /**
     * isFinish is an int flag the caller sets; nothing here works it out from progress and
     * totalLenght.
     */
    private int isFinish;
    private long updateTime;
    private String bookName;
    /**
     * A String, as in TBookRecordEntity, so it can be copied across without conversion.
     */
    private String maxProgress;
    private String classTypeName;
    private int classTypeId;
    private String classNo;

    public void setSource(int source) { this.source = source; }

    public void setPlatform(int platform) { this.platform = platform; }

    public int getClassId() { return classId; }

    public void setClassId(int classId) { this.classId = classId; }

    public int getStudentId() { return studentId; }

    public void setStudentId(int studentId) { this.studentId = studentId; }

    public int getStudyTbookId() { return studyTbookId; }

    public void setStudyTbookId(int studyTbookId) { this.studyTbookId = studyTbookId; }

    public void setBookId(int bookId) { this.bookId = bookId; }

    public void setStudyPackId(int studyPackId) { this.studyPackId = studyPackId; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int getTotalLenght() { return totalLenght; }

    public void setTotalLenght(int totalLenght) { this.totalLenght = totalLenght; }

    public void setIsFinish(int isFinish) { this.isFinish = isFinish; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public String getBookName() { return bookName; }

    public void setBookName(String bookName) { this.bookName = bookName; }

    public String getMaxProgress() { return maxProgress; }

    public void setMaxProgress(String maxProgress) { this.maxProgress = maxProgress; }

    public void setClassTypeName(String classTypeName) { this.classTypeName = classTypeName; }

    public void setClassTypeId(int classTypeId) { this.classTypeId = classTypeId; }

    public void setClassNo(String classNo) { this.classNo = classNo; }
}
