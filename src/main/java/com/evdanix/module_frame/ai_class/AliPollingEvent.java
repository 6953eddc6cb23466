/*
 * Carries one viewing report as a value: every field is final and set once by the constructor, so
 * any receiver reads the same numbers from the getters for the event's whole life.
 */
package com.evdanix.module_frame.ai_class;

/** The on-demand player's periodic report of a lecture being watched: where and how long. */
public class AliPollingEvent {
    private final int classId;
    private final int chapterId;
    private final int courseId;
    /**
     * Boxed, unlike the other ids, so it may be null, and a caller that unboxes getLectureId()
     * into a long gets a NullPointerException for a null value.
     */
    private final Long lectureId;
    private final int position;
    private final int duration;
    private final boolean back;

    public AliPollingEvent(int classId, int chapterId, int courseId, Long lectureId, int position, int duration, boolean back) {
        this.classId = classId;
        this.chapterId = chapterId;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.position = position;
        this.duration = duration;
        this.back = back;
    }

    public int getClassId() { return classId; }
    public int getChapterId() { return chapterId; }
    public int getCourseId() { return courseId; }
    public Long getLectureId() { return lectureId; }
    public int getPosition() { return position; }
    public int getDuration() { return duration; }
    public boolean isBack() { return back; }
}
