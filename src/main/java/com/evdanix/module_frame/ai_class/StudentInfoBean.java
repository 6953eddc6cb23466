package com.evdanix.module_frame.ai_class;

/** The user as a student of the class server: student id and student number. */
public class StudentInfoBean {
    private long studentId;
    private String sid;
    /** The user's id as a class admin (a tutor), 0 for a plain student. */
    private long adminId;

    public long getStudentId() {
        return studentId;
    }

    public long getAdminId() {
        return adminId;
    }

    public String getSid() {
        return sid;
    }
}
