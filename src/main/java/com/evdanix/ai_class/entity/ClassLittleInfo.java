/*
 * Plain mutable holder of three class facts, each with a getter and a setter.
 */
package com.evdanix.ai_class.entity;

/** A class's few facts for its home: name, number and its users' count. */
public class ClassLittleInfo {
    private String classTypeTitle;
    /**
     * Kept as a String, so a number with leading zeros or letters stays exactly as given.
     */
    private String classNo;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int studentNum;

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

}
