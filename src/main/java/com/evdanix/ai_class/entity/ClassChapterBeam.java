package com.evdanix.ai_class.entity;

import java.util.List;

/** A chapter of a class with its lessons' homework questions kept (wrong or collected). */
public class ClassChapterBeam {
    private int chapterId;
    private String chapterName;
    private boolean check;
    private List<CourseListBean> courseList;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<CourseListBean> getCourseList() {
        return courseList == null ? new java.util.ArrayList<CourseListBean>() : courseList;
    }

    /** A lesson of the chapter: its homework paper and how many of its questions are kept. */
    public static class CourseListBean {
        private int courseId;
        private String courseName;
        private int workNumber;
        private String testPaperId;
        private int aiStatus;
        private boolean check;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getWorkNumber() {
            return workNumber;
        }

        public String getTestPaperId() {
            return testPaperId;
        }

        /** 0 an ordinary paper; else an AI lesson's, answered in the AI class. */
        public int getAiStatus() {
            return aiStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
