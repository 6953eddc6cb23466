package com.evdanix.library.share.selfshare;

/** The share panel's targets, by their icons (ShareIcons). */
public final class ShareConstant {
    public static final int WECHAT = ShareIcons.WECHAT;
    public static final int WECHAT_MOMENTS = ShareIcons.WECHAT_MOMENTS;
    public static final int SINA_WEIBO = ShareIcons.WEIBO;
    public static final int QQ = ShareIcons.QQ;

    private ShareConstant() {
    }
}
