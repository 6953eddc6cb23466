/*
 * Holds one class entry from the class server and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The teacher list travels as a count
 * followed by one picture URL per teacher, with -1 marking a null list. The getters and setters
 * read or replace single fields, and two derived checks treat today's lesson id and the next
 * lesson's start as present only when positive.
 */
package com.evdanix.module_frame.ai_class;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class the user is enrolled in, as the class server lists it. courseType 1 is a class of a
 * course bought on the course pages; classTypeId is the course's class type. classStatus is the
 * server's word on the class: 0 open, 1 expired, 2 left, 3 paid period over, 4 an instalment due.
 * isShow 1 hides it from the list; today's lesson is todayCourse*.
 */
public class ClassListBean implements Parcelable {

    /**
     * The entry's own id, kept apart from classId and classStudentId; all three are plain ints
     * parcelled with writeInt.
     */
    private int id;
    private int classId;
    private int classStudentId;
    private int classTypeId;
    private int courseType;
    private int skuId;
    private int type;
    private String classTypeTitle;
    private int classCourseType;
    /**
     * A long, unlike the int ids, so it is parcelled with writeLong and readLong; changing its
     * type means changing both parcel methods together.
     */
    private long orderId;
    private int classOpenNoticeStatus;
    private int agreementStatus;
    private int agreementType;
    private int insuranceId;
    private int hasService;
    private int classScheduleId;
    private int isShow;
    private int todayCourseId;
    private String todayCourseName;
    /**
     * Today's lesson start and end are longs. A class without a lesson today is told by
     * todayCourseId, not by these times.
     */
    private long todayCourseStartTime;
    private long todayCourseEndTime;
    private int classChat;
    private int redpackNotice;
    /**
     * Parcelled as a long right after redpackNotice; classStatus follows it as an int.
     */
    private long classStopTime;
    private int classStatus;
    // The class's start, the student's live-class end, whether all lessons are over (2),
    // its number and the download interval (99999 forbids downloads)
    private long classStartTime;
    private long classStudentStopTime;
    private int hasAllCourseStatus;
    private String classNo;
    private int downloadInterval;
    private int interviewTag;
    private int payTermsStatus;
    private String baseScheduleUuid;
    private String classTypeCoverAppUrl;
    private String classTypeCoverWebUrl;
    // the class is suspended (1); how far the teacher has got, in percent
    private int suspend;
    private int process;
    // the class's teachers (their head pictures)
    private java.util.List<TeacherInfo> teacherInfo;
    // When the course opening agreement was signed
    private long classOpenNoticeTime;

    public ClassListBean() {
    }

    /**
     * Rebuilds the bean from a Parcel that holds only values, not field names, so the reads must
     * follow writeToParcel exactly. One extra, missing or retyped read shifts every later value
     * onto the wrong field.
     */
    protected ClassListBean(Parcel in) {
        id = in.readInt();
        classId = in.readInt();
        classStudentId = in.readInt();
        classTypeId = in.readInt();
        courseType = in.readInt();
        skuId = in.readInt();
        type = in.readInt();
        classTypeTitle = in.readString();
        classCourseType = in.readInt();
        orderId = in.readLong();
        classOpenNoticeStatus = in.readInt();
        agreementStatus = in.readInt();
        agreementType = in.readInt();
        insuranceId = in.readInt();
        hasService = in.readInt();
        classScheduleId = in.readInt();
        isShow = in.readInt();
        todayCourseId = in.readInt();
        todayCourseName = in.readString();
        todayCourseStartTime = in.readLong();
        todayCourseEndTime = in.readLong();
        classChat = in.readInt();
        redpackNotice = in.readInt();
        classStopTime = in.readLong();
        classStatus = in.readInt();
        classStartTime = in.readLong();
        classStudentStopTime = in.readLong();
        hasAllCourseStatus = in.readInt();
        classNo = in.readString();
        downloadInterval = in.readInt();
        interviewTag = in.readInt();
        payTermsStatus = in.readInt();
        baseScheduleUuid = in.readString();
        classTypeCoverAppUrl = in.readString();
        classTypeCoverWebUrl = in.readString();
        suspend = in.readInt();
        process = in.readInt();
        // The count that writeToParcel wrote. -1, or any negative value, leaves teacherInfo null.
        // 0 gives an empty list, and n reads n strings, for example 2 reads two picture URLs.
        int teachers = in.readInt();
        if (teachers >= 0) {
            teacherInfo = new java.util.ArrayList<>();
            for (int i = 0; i < teachers; i++) {
                // Only the picture URL is in the parcel, so each teacher rebuilt here has a null
                // name.
                teacherInfo.add(new TeacherInfo(in.readString()));
            }
        }
        classOpenNoticeTime = in.readLong();
        isTop = in.readInt();
        todayCourseStatus = in.readInt();
        nextCourseStartTime = in.readLong();
        nextCourseEndTime = in.readLong();
        nextLiveType = in.readInt();
        nextCourseName = in.readString();
        apStatus = in.readInt();
        // The boolean travels as an int. writeToParcel writes 1 or 0, and here any non-zero value
        // reads back as true.
        needPayNextTerms = in.readInt() != 0;
        payTermsDate = in.readLong();
        dropoutStatus = in.readInt();
        dropOutEndDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back. Keep the two
        // lists in step field for field and in type: int, long or String.
        dest.writeInt(id);
        dest.writeInt(classId);
        dest.writeInt(classStudentId);
        dest.writeInt(classTypeId);
        dest.writeInt(courseType);
        dest.writeInt(skuId);
        dest.writeInt(type);
        dest.writeString(classTypeTitle);
        dest.writeInt(classCourseType);
        dest.writeLong(orderId);
        dest.writeInt(classOpenNoticeStatus);
        dest.writeInt(agreementStatus);
        dest.writeInt(agreementType);
        dest.writeInt(insuranceId);
        dest.writeInt(hasService);
        dest.writeInt(classScheduleId);
        dest.writeInt(isShow);
        dest.writeInt(todayCourseId);
        dest.writeString(todayCourseName);
        dest.writeLong(todayCourseStartTime);
        dest.writeLong(todayCourseEndTime);
        dest.writeInt(classChat);
        dest.writeInt(redpackNotice);
        dest.writeLong(classStopTime);
        dest.writeInt(classStatus);
        dest.writeLong(classStartTime);
        dest.writeLong(classStudentStopTime);
        dest.writeInt(hasAllCourseStatus);
        dest.writeString(classNo);
        dest.writeInt(downloadInterval);
        dest.writeInt(interviewTag);
        dest.writeInt(payTermsStatus);
        dest.writeString(baseScheduleUuid);
        dest.writeString(classTypeCoverAppUrl);
        dest.writeString(classTypeCoverWebUrl);
        dest.writeInt(suspend);
        dest.writeInt(process);
        // A null list writes -1 and no strings, so the reader can tell null from empty, which
        // writes 0. A list of three writes 3 followed by three strings.
        dest.writeInt(teacherInfo == null ? -1 : teacherInfo.size());
        if (teacherInfo != null) {
            for (TeacherInfo teacher : teacherInfo) {
                // The outer format embeds only each teacher's URL and does not call
                // TeacherInfo.writeToParcel, so teacherName is not carried.
                dest.writeString(teacher.getTeacherPicUrl());
            }
        }
        dest.writeLong(classOpenNoticeTime);
        dest.writeInt(isTop);
        dest.writeInt(todayCourseStatus);
        dest.writeLong(nextCourseStartTime);
        dest.writeLong(nextCourseEndTime);
        dest.writeInt(nextLiveType);
        dest.writeString(nextCourseName);
        dest.writeInt(apStatus);
        dest.writeInt(needPayNextTerms ? 1 : 0);
        dest.writeLong(payTermsDate);
        dest.writeInt(dropoutStatus);
        dest.writeString(dropOutEndDate);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild the bean. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel in) {
            return new ClassListBean(in);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            return new ClassListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getClassOpenNoticeStatus() {
        return classOpenNoticeStatus;
    }

    public void setClassOpenNoticeStatus(int classOpenNoticeStatus) {
        this.classOpenNoticeStatus = classOpenNoticeStatus;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getTodayCourseId() {
        return todayCourseId;
    }

    public void setTodayCourseId(int todayCourseId) {
        this.todayCourseId = todayCourseId;
    }

    public String getTodayCourseName() {
        return todayCourseName;
    }

    public void setTodayCourseName(String todayCourseName) {
        this.todayCourseName = todayCourseName;
    }

    public long getTodayCourseStartTime() {
        return todayCourseStartTime;
    }

    public void setTodayCourseStartTime(long todayCourseStartTime) {
        this.todayCourseStartTime = todayCourseStartTime;
    }

    public long getTodayCourseEndTime() {
        return todayCourseEndTime;
    }

    public void setTodayCourseEndTime(long todayCourseEndTime) {
        this.todayCourseEndTime = todayCourseEndTime;
    }

    public int getClassChat() {
        return classChat;
    }

    public void setClassChat(int classChat) {
        this.classChat = classChat;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    /**
     * Returns the server's code as is; the class comment lists the meanings from 0 to 4. No check
     * limits the value to that range.
     */
    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public int getHasAllCourseStatus() {
        return hasAllCourseStatus;
    }

    public void setHasAllCourseStatus(int hasAllCourseStatus) {
        this.hasAllCourseStatus = hasAllCourseStatus;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    /**
     * Read as is; the field comment gives 99999 as the value that forbids downloads. Nothing here
     * interprets the value.
     */
    public int getDownloadInterval() {
        return downloadInterval;
    }

    public void setDownloadInterval(int downloadInterval) {
        this.downloadInterval = downloadInterval;
    }

    public int getSuspend() {
        return suspend;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    /** The class's interview tag from the class server (0 none). */
    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

    /** The instalment state, the schedule's id and the class type's cover pictures, as the class server lists them. */
    public int getPayTermsStatus() { return payTermsStatus; }
    public String getBaseScheduleUuid() { return baseScheduleUuid; }
    public String getClassTypeCoverAppUrl() { return classTypeCoverAppUrl; }
    public String getClassTypeCoverWebUrl() { return classTypeCoverWebUrl; }

    /**
     * A long set only from JSON or a parcel, since there is no setter here. It is parcelled right
     * after the teacher block.
     */
    public long getClassOpenNoticeTime() {
        return classOpenNoticeTime;
    }

    /**
     * Returns the held list itself, so a caller that edits it edits this bean, and writeToParcel
     * writes whatever the list holds at that time.
     */
    public java.util.List<TeacherInfo> getTeacherInfo() { return teacherInfo; }
    /**
     * Keeps the given list, not a copy. Null is allowed and is parcelled as -1, so it comes back
     * null.
     */
    public void setTeacherInfo(java.util.List<TeacherInfo> teacherInfo) { this.teacherInfo = teacherInfo; }

    /** A teacher of the class. */

    // Pinned (1) or not (0), the class's teachers, today's lesson's state (3 over)
    // and the next lesson, the booking of a class (apStatus), the instalment due, the leave;
    // isTop public: the Kotlin pages read it as the property isTop, Java calls isTop()
    public int isTop;

    private int todayCourseStatus;

    private long nextCourseStartTime;

    private long nextCourseEndTime;

    private int nextLiveType;

    private String nextCourseName;

    private int apStatus;

    private boolean needPayNextTerms;

    private long payTermsDate;

    private int dropoutStatus;

    private String dropOutEndDate;

    /**
     * Returns the public field unchanged, so setIsTop and direct writes to the field change the
     * same value.
     */
    public int isTop() { return isTop; }

    public void setIsTop(int isTop) { this.isTop = isTop; }

    /** Whether the class has a lesson today. */
    public boolean isHasTodayCourse() { return todayCourseId > 0; }

    /**
     * Parcelled right after isTop. The field comment names 3 as a finished lesson, and the getter
     * returns the raw code.
     */
    public int getTodayCourseStatus() { return todayCourseStatus; }

    /** Whether the class's next lesson is scheduled. */
    public boolean isHasNextCourseStartTime() { return nextCourseStartTime > 0; }

    /**
     * A value of 0 or below means no next lesson, which is what isHasNextCourseStartTime tests
     * with > 0. A positive start counts as scheduled whatever nextCourseEndTime holds.
     */
    public long getNextCourseStartTime() { return nextCourseStartTime; }

    public long getNextCourseEndTime() { return nextCourseEndTime; }

    public int getNextLiveType() { return nextLiveType; }

    public String getNextCourseName() { return nextCourseName; }

    public int getApStatus() { return apStatus; }

    /**
     * Comes from the int read at parcel time, so any non-zero value written by another writer
     * shows as true.
     */
    public boolean isNeedPayNextTerms() { return needPayNextTerms; }

    public long getPayTermsDate() { return payTermsDate; }

    public int getDropoutStatus() { return dropoutStatus; }

    public String getDropOutEndDate() { return dropOutEndDate; }

    /** One of the class's teachers. */
    public static class TeacherInfo implements Parcelable {
        /**
         * Only teacherPicUrl survives the outer bean's parcel. teacherName is carried only when a
         * TeacherInfo is parcelled on its own.
         */
        private String teacherName;
        private String teacherPicUrl;

        public TeacherInfo() {
        }

        /**
         * Sets only the picture URL and leaves teacherName null. The outer bean's Parcel
         * constructor builds teachers this way.
         */
        public TeacherInfo(String teacherPicUrl) {
            this.teacherPicUrl = teacherPicUrl;
        }

        /**
         * TeacherInfo's own format is the name followed by the URL. The outer ClassListBean never
         * uses it, because it embeds bare URLs.
         */
        protected TeacherInfo(Parcel in) {
            teacherName = in.readString();
            teacherPicUrl = in.readString();
        }

        public String getTeacherName() { return teacherName; }
        public String getTeacherPicUrl() { return teacherPicUrl; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(teacherName);
            dest.writeString(teacherPicUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used only when a TeacherInfo is parcelled by itself, for example as a single extra. The
         * class list's teachers go through ClassListBean's format instead.
         */
        public static final Creator<TeacherInfo> CREATOR = new Creator<TeacherInfo>() {
            @Override
            public TeacherInfo createFromParcel(Parcel in) {
                return new TeacherInfo(in);
            }

            @Override
            public TeacherInfo[] newArray(int size) {
                return new TeacherInfo[size];
            }
        };
    }
}
