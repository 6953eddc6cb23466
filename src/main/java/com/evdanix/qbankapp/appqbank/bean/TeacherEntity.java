/*
 * Holds a teacher's id, names and two image addresses as plain fields. Equality compares the
 * toString text of both objects, and BaobanEntity's printed teacher list is built from that same
 * text.
 */
package com.evdanix.qbankapp.appqbank.bean;

import com.evdanix.tool_core.utils.StringUtils2;

public class TeacherEntity {
    private String bigImg;
    private long id;
    private String nickName;
    private String smallImg;
    private String userName;

    @Override
    public boolean equals(Object obj) {
        // Returns false for null and other types. Otherwise every field must print the same, so
        // two teachers with the same id but different nickName values are unequal.
        if (obj == null) {
            return false;
        } else if (obj instanceof TeacherEntity) {
            return StringUtils2.isEqual(((TeacherEntity) obj).toString(), this.toString());
        } else {
            return false;
        }
    }

    public String getBigImg() {
        return this.bigImg;
    }

    public long getId() {
        return this.id;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getSmallImg() {
        return this.smallImg;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and an unset one prints as 'null'.
        return "TeacherEntity{id=" + this.id + ", nickName='" + this.nickName + '\'' + ", userName='" + this.userName + '\'' + ", bigImg='" + this.bigImg + '\'' + ", smallImg='" + this.smallImg + '\'' + '}';
    }
}
