/*
 * Holds one teacher dialogue lesson and carries it as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and readFrom reads them back in the same order. The Parcel constructor,
 * used by CREATOR, and the copy constructor both go through readFrom. The copy constructor
 * round-trips the source through a temporary Parcel, so the copy holds its own field values. Most
 * fields have only getters; a few state, booking and cache fields have setters so they can be
 * updated after loading.
 */
package com.evdanix.module_frame.ai_class;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lesson of a class's "teacher dialogue" series: its time, teacher, state (states: 0 not begun,
 * 1 living, 2 ended) and courseware (pptUrl; statePdf: 0 not kept, 1 keeping, 2 kept).
 */
public class TeacherDialogueBean implements Parcelable {
    private int id;
    private int classId;
    private int orderNum;
    private String name;
    private String teacherName;
    private String pptUrl;
    private long startTime;
    private long endTime;
    private int states;
    private int statePdf;
    private int type;
    private String ccRoomId;
    private String videoId;
    private String genseeId;
    private String className;
    private int downState;
    private String classStartTime;
    private String classEndTime;
    private long classDate;
    private String playPass;
    private int authorityUserId;
    private String liveRoomSignature;
    private int redpackNotice;
    private String ccLiveId;
    private String smallImg;
    private int subscribCount;
    private int subscribeStatus;

    public TeacherDialogueBean() {
    }

    /** A copy of the lesson, for a list row that must not share the presenter's object. */
    public TeacherDialogueBean(TeacherDialogueBean other) {
        // A pooled Parcel. It is recycled once readFrom is done, so it must not be kept or used
        // after that.
        Parcel parcel = Parcel.obtain();
        // Writes every field of the source, including the cache fields, so the copy gets them too.
        other.writeToParcel(parcel, 0);
        // Rewinds to the first written byte, so that readFrom starts at id and not at the end of
        // the data just written.
        parcel.setDataPosition(0);
        readFrom(parcel);
        parcel.recycle();
    }

    protected TeacherDialogueBean(Parcel in) {
        readFrom(in);
    }

    /**
     * Mirrors writeToParcel field for field, including the five cache fields declared at the
     * bottom of the class. Reordering one side without the other puts every later value on the
     * wrong field.
     */
    private void readFrom(Parcel in) {
        id = in.readInt();
        classId = in.readInt();
        orderNum = in.readInt();
        name = in.readString();
        teacherName = in.readString();
        pptUrl = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        states = in.readInt();
        statePdf = in.readInt();
        type = in.readInt();
        ccRoomId = in.readString();
        videoId = in.readString();
        genseeId = in.readString();
        className = in.readString();
        downState = in.readInt();
        classStartTime = in.readString();
        classEndTime = in.readString();
        classDate = in.readLong();
        playPass = in.readString();
        authorityUserId = in.readInt();
        liveRoomSignature = in.readString();
        redpackNotice = in.readInt();
        ccLiveId = in.readString();
        smallImg = in.readString();
        subscribCount = in.readInt();
        subscribeStatus = in.readInt();
        // The cache fields come last in the wire format, after subscribeStatus, in the order
        // skuId, pdf_down_url, pdf_file_path, fileName, filePath.
        skuId = in.readInt();
        pdf_down_url = in.readString();
        pdf_file_path = in.readString();
        fileName = in.readString();
        filePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format that readFrom reads. Ints, longs and Strings must line up with
        // the read calls one by one.
        dest.writeInt(id);
        dest.writeInt(classId);
        dest.writeInt(orderNum);
        dest.writeString(name);
        dest.writeString(teacherName);
        dest.writeString(pptUrl);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(states);
        dest.writeInt(statePdf);
        dest.writeInt(type);
        dest.writeString(ccRoomId);
        dest.writeString(videoId);
        dest.writeString(genseeId);
        dest.writeString(className);
        dest.writeInt(downState);
        dest.writeString(classStartTime);
        dest.writeString(classEndTime);
        dest.writeLong(classDate);
        dest.writeString(playPass);
        dest.writeInt(authorityUserId);
        dest.writeString(liveRoomSignature);
        dest.writeInt(redpackNotice);
        dest.writeString(ccLiveId);
        dest.writeString(smallImg);
        dest.writeInt(subscribCount);
        dest.writeInt(subscribeStatus);
        dest.writeInt(skuId);
        dest.writeString(pdf_down_url);
        dest.writeString(pdf_file_path);
        dest.writeString(fileName);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name. createFromParcel goes through the Parcel
     * constructor and so through readFrom, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<TeacherDialogueBean> CREATOR = new Creator<TeacherDialogueBean>() {
        @Override
        public TeacherDialogueBean createFromParcel(Parcel in) {
            return new TeacherDialogueBean(in);
        }

        @Override
        public TeacherDialogueBean[] newArray(int size) {
            return new TeacherDialogueBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getName() {
        return name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStates() {
        return states;
    }

    public int getStatePdf() {
        return statePdf;
    }

    /**
     * Changes only this object. A copy made earlier with the copy constructor keeps its old value.
     */
    public void setStatePdf(int statePdf) {
        this.statePdf = statePdf;
    }

    @Override
    public String toString() {
        // Joins five fields with colons. For example, id 7, name Intro, states 2, statePdf 0 and a
        // null pptUrl give 7:Intro:2:0:null.
        return id + ":" + name + ":" + states + ":" + statePdf + ":" + pptUrl;
    }

    /** How the dialogue was recorded: 1 on the CC room (ccRoomId), 2 on Gensee (genseeId); videoId is its recording. */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getCcRoomId() { return ccRoomId; }
    public String getVideoId() { return videoId; }
    public String getGenseeId() { return genseeId; }
    public String getClassName() { return className; }
    /** Its download task's state (400 or 12 done), 0 when not queued. */
    public int getDownState() { return downState; }
    /**
     * Like the other setters, this affects only this instance and not copies made from it.
     */
    public void setDownState(int downState) { this.downState = downState; }

    /** Its day (milliseconds at midnight) and its "HH:mm" start and end on that day. */
    public long getClassDate() { return classDate; }
    public String getClassStartTime() { return classStartTime; }
    public String getClassEndTime() { return classEndTime; }
    /**
     * The playback password and signature are passed through as the server gave them; nothing here
     * reads or checks them.
     */
    public String getPlayPass() { return playPass; }
    public int getAuthorityUserId() { return authorityUserId; }
    public String getLiveRoomSignature() { return liveRoomSignature; }
    /** 1 when a red envelope is given out in the lesson. */
    public int getRedpackNotice() { return redpackNotice; }
    public String getCcLiveId() { return ccLiveId; }
    /** The teacher's small picture. */
    public String getSmallImg() { return smallImg; }
    /** How many have booked the lesson, and whether the user has (1). */
    public int getSubscribCount() { return subscribCount; }
    /**
     * The count and the booking status have separate setters, and nothing in this class keeps them
     * consistent with each other.
     */
    public void setSubscribCount(int subscribCount) { this.subscribCount = subscribCount; }
    public int getSubscribeStatus() { return subscribeStatus; }
    public void setSubscribeStatus(int subscribeStatus) { this.subscribeStatus = subscribeStatus; }

    // Set by the cache screen from its class (skuId, className, classId, orderNum), and what was
    // kept of the dialogue on the device.
    private int skuId;
    /**
     * The cache fields start unset on a bean built from JSON. They are filled through their
     * setters and then carried by the parcel format like the other fields.
     */
    private String pdf_down_url;
    private String pdf_file_path;
    private String fileName;
    private String filePath;

    public int getSkuId() { return skuId; }
    public void setSkuId(int skuId) { this.skuId = skuId; }
    public void setClassName(String className) { this.className = className; }
    public void setClassId(int classId) { this.classId = classId; }
    public void setOrderNum(int orderNum) { this.orderNum = orderNum; }
    public String getPdf_down_url() { return pdf_down_url; }
    public void setPdf_down_url(String pdf_down_url) { this.pdf_down_url = pdf_down_url; }
    public String getPdf_file_path() { return pdf_file_path; }
    public void setPdf_file_path(String pdf_file_path) { this.pdf_file_path = pdf_file_path; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
