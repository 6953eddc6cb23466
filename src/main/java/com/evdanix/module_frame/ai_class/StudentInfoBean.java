package com.evdanix.module_frame.ai_class;

/** The user as a student of the class server: student id and student number. */
public class StudentInfoBean {
    private long studentId;
    private String sid;

    public long getStudentId() {
        return studentId;
    }

    public String getSid() {
        return sid;
    }
}
