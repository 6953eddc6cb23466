/*
 * Holds a share-locked class's state as plain getter and setter pairs; being Serializable, the
 * bean can go into an Android Intent or Bundle extra as one value.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/** What a class unlocked by sharing hands to its textbook page: the share token and whether the user shared. */
public class ShareLockEntity implements Serializable {
    private int classCourseType;
    /**
     * comId, price, shareToken and adminId match UserReceiveTokenEntity's fields, so a received
     * token can be copied across field by field.
     */
    private int comId;
    private double price;
    private String shareToken;
    /**
     * userShare is an int flag, not a boolean, so a check has to compare it with a number.
     */
    private int userShare;
    private int userId;
    private int adminId;

    public int getClassCourseType() { return classCourseType; }
    public void setClassCourseType(int classCourseType) { this.classCourseType = classCourseType; }
    public int getComId() { return comId; }
    public void setComId(int comId) { this.comId = comId; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getShareToken() { return shareToken; }
    public void setShareToken(String shareToken) { this.shareToken = shareToken; }
    public int getUserShare() { return userShare; }
    public void setUserShare(int userShare) { this.userShare = userShare; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getAdminId() { return adminId; }
    public void setAdminId(int adminId) { this.adminId = adminId; }
}
