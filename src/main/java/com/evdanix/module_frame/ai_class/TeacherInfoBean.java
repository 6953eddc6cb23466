package com.evdanix.module_frame.ai_class;

import android.os.Parcel;
import android.os.Parcelable;

/** A teacher of a class: name and picture. */
public class TeacherInfoBean implements Parcelable {
    private String teacherName;
    private String teacherPicUrl;

    public TeacherInfoBean() {
    }

    protected TeacherInfoBean(Parcel in) {
        teacherName = in.readString();
        teacherPicUrl = in.readString();
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherName);
        dest.writeString(teacherPicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherInfoBean> CREATOR = new Creator<TeacherInfoBean>() {
        @Override
        public TeacherInfoBean createFromParcel(Parcel in) {
            return new TeacherInfoBean(in);
        }

        @Override
        public TeacherInfoBean[] newArray(int size) {
            return new TeacherInfoBean[size];
        }
    };
}
