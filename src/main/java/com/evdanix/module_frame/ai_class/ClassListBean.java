package com.evdanix.module_frame.ai_class;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class the user is enrolled in, as the class server lists it. courseType 1 is a class of a
 * course bought on the course pages; classTypeId is the course's class type.
 */
public class ClassListBean implements Parcelable {

    private int id;
    private int classId;
    private int classStudentId;
    private int classTypeId;
    private int courseType;
    private int skuId;
    private int type;
    private String classTypeTitle;

    public ClassListBean() {
    }

    protected ClassListBean(Parcel in) {
        id = in.readInt();
        classId = in.readInt();
        classStudentId = in.readInt();
        classTypeId = in.readInt();
        courseType = in.readInt();
        skuId = in.readInt();
        type = in.readInt();
        classTypeTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(classId);
        dest.writeInt(classStudentId);
        dest.writeInt(classTypeId);
        dest.writeInt(courseType);
        dest.writeInt(skuId);
        dest.writeInt(type);
        dest.writeString(classTypeTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
}
