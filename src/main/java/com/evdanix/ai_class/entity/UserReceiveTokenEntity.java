package com.evdanix.ai_class.entity;

/** The share token of a class unlocked by sharing: the goods, its price and the sharer. */
public class UserReceiveTokenEntity {
    private int comId;
    private double price;
    private String shareToken;
    private int adminId;

    public int getComId() { return comId; }
    public double getPrice() { return price; }
    public String getShareToken() { return shareToken; }
    public int getAdminId() { return adminId; }
}
