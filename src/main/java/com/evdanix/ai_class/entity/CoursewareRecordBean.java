package com.evdanix.ai_class.entity;

/** A student's reading record of a lesson's courseware: the page reached. */
public class CoursewareRecordBean {
    private int classId;
    private int courseId;
    private int studentId;
    private int progress;

    public CoursewareRecordBean(int classId, int courseId, int studentId, int progress) {
        this.classId = classId;
        this.courseId = courseId;
        this.studentId = studentId;
        this.progress = progress;
    }

    public int getProgress() { return progress; }
}
