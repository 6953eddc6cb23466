/*
 * Holds one courseware reading record to be sent. The setters fill every field, while totalLenght
 * and isFinish have no getters, so code here can set them but never read them back.
 */
package com.evdanix.module_frame.ai_class;

/** A lesson's courseware reading record as it is sent to the class server. */
public class CoursewareUploadEntity {
    private int classId;
    private int classScheduleCourseId;
    private int progress;
    private int studentId;
    private int totalLenght;
    /**
     * A plain int, not a boolean, and setIsFinish stores whatever value it is given.
     */
    private int isFinish;

    public int getClassId() { return classId; }

    public void setClassId(int classId) { this.classId = classId; }

    public int getClassScheduleCourseId() { return classScheduleCourseId; }

    public void setClassScheduleCourseId(int classScheduleCourseId) { this.classScheduleCourseId = classScheduleCourseId; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int getStudentId() { return studentId; }

    public void setStudentId(int studentId) { this.studentId = studentId; }

    public void setTotalLenght(int totalLenght) { this.totalLenght = totalLenght; }

    public void setIsFinish(int isFinish) { this.isFinish = isFinish; }
}
