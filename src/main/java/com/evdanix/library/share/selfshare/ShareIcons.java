package com.evdanix.library.share.selfshare;

/** The icons of the share panel's targets. */
public class ShareIcons {
    public static final int WECHAT = 1;
    public static final int WECHAT_MOMENTS = 2;
    public static final int WEIBO = 3;
    public static final int QQ = 4;
    public static final int QZONE = 5;
}
