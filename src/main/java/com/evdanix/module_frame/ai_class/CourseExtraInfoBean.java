package com.evdanix.module_frame.ai_class;

/**
 * How today's lesson of a class is played: its kind (classType, "INTERVIEW_CLASS" for interview
 * classes), player type, chapter and lecture names and times.
 */
public class CourseExtraInfoBean {
    private String classType;
    private int type;
    private String scheduleChapterName;
    private String scheduleLectureName;
    private long startTime;
    private long endTime;
    // Where the lesson stands in its schedule and its standard schedule, for the
    // question bank's parameters
    private String scheduleUuid;
    private int baseScheduleId;
    private int baseScheduleChapterId;
    private int baseScheduleLectureId;
    private int scheduleId;
    private String scheduleLectureUuid;
    private int transNum;
    private String examPoints;
    private int ai;
    private String orderId;

    public String getClassType() {
        return classType;
    }

    public int getType() {
        return type;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    // The lesson's recording and room, and its teacher.
    private String videoId;
    private String liveRoomId;
    private String teacherName;

    public String getVideoId() { return videoId; }
    public String getLiveRoomId() { return liveRoomId; }
    public String getTeacherName() { return teacherName; }

    /** What a lesson's extra says of its recording: status 0 when it may not be replayed. */
    public static class VideoExtraInfoBean {
        private int status = -1;

        public int getStatus() {
            return status;
        }
    }

    public String getScheduleUuid() { return scheduleUuid; }
    public int getBaseScheduleId() { return baseScheduleId; }
    public int getBaseScheduleChapterId() { return baseScheduleChapterId; }
    public int getBaseScheduleLectureId() { return baseScheduleLectureId; }
    public int getScheduleId() { return scheduleId; }
    public String getScheduleLectureUuid() { return scheduleLectureUuid; }
    /** Where the class came from (the class source of the question bank). */
    public int getTransNum() { return transNum; }
    /** The lesson's exam points, as the JSON list of their ids. */
    public String getExamPoints() { return examPoints; }
    /** 1 for an AI lesson. */
    public int getAi() { return ai; }
    public String getOrderId() { return orderId; }
    // How the lesson plays (1 or 3 recorded, 2 or 6 video, 5 on-demand, 7 audio),
    // how often its viewing is reported (seconds), and its lecture and chapter
    private int playType;
    private int dataTransmissionDuration;
    private long courseLectureId;
    private int scheduleChapterId;

    public int getPlayType() { return playType; }
    public int getDataTransmissionDuration() { return dataTransmissionDuration; }
    public long getCourseLectureId() { return courseLectureId; }
    public int getScheduleChapterId() { return scheduleChapterId; }

    // the lesson's extra JSON (its recording's state)
    private String extra;

    public String getExtra() { return extra; }
}
