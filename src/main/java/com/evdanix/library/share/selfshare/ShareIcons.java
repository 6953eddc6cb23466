package com.evdanix.library.share.selfshare;

/** The icons of the share panel's targets. */
public class ShareIcons {
    public static final int WECHAT = 1;
    public static final int WECHAT_MOMENTS = 2;
    public static final int WEIBO = 3;
    public static final int QQ = 4;
    public static final int QZONE = 5;
    /** The WeChat friends' and moments' icons as the learn report names them. */
    public static final int wechatFriends = WECHAT;
    public static final int wechatMoments = WECHAT_MOMENTS;
}
