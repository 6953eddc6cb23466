/*
 * Holds the user as the login servers answer it: id, name, phone, avatar url, token, VIP flag,
 * student id and VIP rights. It is Serializable, so it can be put in an Intent or a Bundle, and
 * the copy constructor makes a separate top-level object.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/** The signed-in user as the login servers answer it. */
public class UserInfoEntity implements Serializable {
    private int id;
    private String username;
    private String mobile;
    private String picUrl;
    private String token;
    /**
     * vip is an int apart from userVipEntity, and nothing here keeps the two in step.
     */
    private int vip;
    private int studentId;
    private UserVipEntity userVipEntity;

    public UserInfoEntity() {
    }

    /**
     * Copies the fields one by one. userVipEntity is shared with the source rather than copied, so
     * a change to its SKU list shows in both. A null source throws a NullPointerException.
     */
    public UserInfoEntity(UserInfoEntity other) {
        this.id = other.id;
        this.username = other.username;
        this.mobile = other.mobile;
        this.picUrl = other.picUrl;
        this.token = other.token;
        this.vip = other.vip;
        this.studentId = other.studentId;
        this.userVipEntity = other.userVipEntity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }
}
