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

    // issue 6 (p6c): how the lesson plays (1 or 3 recorded, 2 or 6 video, 5 on-demand, 7 audio),
    // how often its viewing is reported (seconds), and its lecture and chapter
    private int playType;
    private int dataTransmissionDuration;
    private long courseLectureId;
    private int scheduleChapterId;

    public int getPlayType() { return playType; }
    public int getDataTransmissionDuration() { return dataTransmissionDuration; }
    public long getCourseLectureId() { return courseLectureId; }
    public int getScheduleChapterId() { return scheduleChapterId; }

    // the lesson's extra JSON (its recording's state) and its knowledge points
    private String extra;
    private java.util.List<Long> examPoints;

    public String getExtra() { return extra; }
    public java.util.List<Long> getExamPoints() { return examPoints; }
}
