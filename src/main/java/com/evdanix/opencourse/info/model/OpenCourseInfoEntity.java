/*
 * Response model of the open-course detail, exposed through getters only. The teacher fields sit
 * at the top level beside liveStatus, the current course in CourseLiveNewBean, and earlier
 * recorded courses in PastCoursesBean.
 */
package com.evdanix.opencourse.info.model;

import java.util.List;

/** An open course's detail: the course, its teacher, its live status and its past courses. */
public class OpenCourseInfoEntity {
    /**
     * The presenter shows the empty state when this is null, even if the teacher fields are
     * filled, so a response without it counts as no course.
     */
    private CourseLiveNewBean courseLiveNew;
    private String nickName;
    private String introduct;
    private String headPic;
    /** 0 not started, 1 living, 2 ended. */
    private int liveStatus;
    /**
     * Can be null when the response lacks it; the getter returns this list itself rather than a
     * copy, so a caller's changes reach this object.
     */
    private List<PastCoursesBean> pastCourses;

    public CourseLiveNewBean getCourseLiveNew() {
        return courseLiveNew;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIntroduct() {
        return introduct;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public List<PastCoursesBean> getPastCourses() {
        return pastCourses;
    }

    /** The course itself: its day (startDate, ms) and time of day (startTime, "HH:mm"). */
    public static class CourseLiveNewBean {
        private String title;
        private long startDate;
        private String startTime;
        private int subscribeCount;
        private int subscribeStatus;
        private int redpackNotice;

        public String getTitle() {
            return title;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public int getSubscribeStatus() {
            return subscribeStatus;
        }

        public int getRedpackNotice() {
            return redpackNotice;
        }
    }

    /** An earlier course of the same teacher, with its recording. */
    public static class PastCoursesBean {
        private long id;
        private String title;
        private String startTime;
        /**
         * A number here, while startTime is text, so a past course's start and end must be read in
         * different ways.
         */
        private long endTime;
        private String teacherName;
        private int videoType;
        private String videoId;
        private String videoDownId;
        private String liveRoomId;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoDownId() {
            return videoDownId;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }
    }
}
