/*
 * Holds one course record as plain fields with getters and setters, including a list of
 * TeacherEntity objects. Equality compares the toString output of both objects, so every field
 * printed there takes part, including each teacher through its own toString.
 */
package com.evdanix.qbankapp.appqbank.bean;

import com.evdanix.tool_core.utils.StringUtils2;

import java.util.List;

public class BaobanEntity {
    private int activityType;
    private String appCoverUrl;
    private int charge;
    private long classStart;
    private int classTypeId;
    /**
     * Both prices start at -1 rather than 0 until their setters run, and that -1 prints as -1.0 in
     * toString and so takes part in equals.
     */
    private float costPrice = -1;
    private int courseType;
    private int enrollNum;
    private long id;
    private String name;
    private float realPrice = -1;
    private int respStuNum;
    private List<TeacherEntity> teacherList;
    private int voucherAble;
    private int zeroBuy;

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types are never equal. For two BaobanEntity values the whole
        // printed text must match, so two beans that differ only in enrollNum, 10 against 11,
        // compare unequal.
        if (obj == null) {
            return false;
        } else if (obj instanceof BaobanEntity) {
            return StringUtils2.isEqual(((BaobanEntity) obj).toString(), this.toString());
        } else {
            return false;
        }
    }

    public int getActivityType() {
        return this.activityType;
    }

    public String getAppCoverUrl() {
        return this.appCoverUrl;
    }

    public int getCharge() {
        return this.charge;
    }

    public long getClassStart() {
        return this.classStart;
    }

    public int getClassTypeId() {
        return this.classTypeId;
    }

    public float getCostPrice() {
        return this.costPrice;
    }

    public int getCourseType() {
        return this.courseType;
    }

    public int getEnrollNum() {
        return this.enrollNum;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public float getRealPrice() {
        return this.realPrice;
    }

    public int getRespStuNum() {
        return this.respStuNum;
    }

    /**
     * Returns the stored reference, which is null when never set; toString then prints
     * teacherList=null.
     */
    public List<TeacherEntity> getTeacherList() {
        return this.teacherList;
    }

    public int getVoucherAble() {
        return this.voucherAble;
    }

    public int getZeroBuy() {
        return this.zeroBuy;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setClassStart(long classStart) {
        this.classStart = classStart;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setCostPrice(float costPrice) {
        this.costPrice = costPrice;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealPrice(float realPrice) {
        this.realPrice = realPrice;
    }

    public void setRespStuNum(int respStuNum) {
        this.respStuNum = respStuNum;
    }

    /**
     * Stores the list reference as given, so later changes made through the caller's reference
     * show up here and in toString.
     */
    public void setTeacherList(List<TeacherEntity> teacherList) {
        this.teacherList = teacherList;
    }

    public void setVoucherAble(int voucherAble) {
        this.voucherAble = voucherAble;
    }

    public void setZeroBuy(int zeroBuy) {
        this.zeroBuy = zeroBuy;
    }

    @Override
    public String toString() {
        // Prints every field in a fixed order, with the teacher list rendered by the list's own
        // toString and so by each TeacherEntity.toString. Changing this format changes which
        // objects equals treats as the same.
        return "BaobanEntity{id=" + this.id + ", name='" + this.name + '\'' + ", costPrice=" + this.costPrice + ", realPrice=" + this.realPrice + ", classTypeId=" + this.classTypeId + ", appCoverUrl='" + this.appCoverUrl + '\'' + ", courseType=" + this.courseType + ", charge=" + this.charge + ", activityType=" + this.activityType + ", respStuNum=" + this.respStuNum + ", voucherAble=" + this.voucherAble + ", zeroBuy=" + this.zeroBuy + ", enrollNum=" + this.enrollNum + ", classStart=" + this.classStart + ", teacherList=" + this.teacherList + '}';
    }
}
