package com.evdanix.ai_class.entity;

/** A class's short facts as the class server gives them: its dates, number and services. */
public class ClassShortInfo {
    private String studyQrImgs;
    private int employmentAgreementTemplateId;
    private int allowGua;
    private long classEnd;
    private long deadLine;
    private long classStopTime;
    private String classTypeTitle;
    private String classNo;
    private long classStartTime;
    private int downloadInterval;
    // the class's course type (8: unlocked by sharing) and whether the user shared it (1)
    private int classCourseType;
    private int userShare;

    public String getStudyQrImgs() {
        return studyQrImgs;
    }

    public int getEmploymentAgreementTemplateId() {
        return employmentAgreementTemplateId;
    }

    public int getAllowGua() {
        return allowGua;
    }

    public long getClassEnd() {
        return classEnd;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public String getClassNo() {
        return classNo;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    /** Days between allowed downloads of the class's lessons; 99999 allows none. */
    public int getDownloadInterval() {
        return downloadInterval;
    }

    public int getClassCourseType() { return classCourseType; }
    public int getUserShare() { return userShare; }
}
