/*
 * Gives the panel's four targets prefixed names whose values are the ShareIcons numbers, so
 * PLATFORM_WECHAT equals ShareConstant.WECHAT and ShareIcons.WECHAT.
 */
package com.evdanix.library.share.selfshare;

/** The share panel's targets, by their icons (ShareIcons). */
public final class ShareConstants {
    public static final int PLATFORM_WECHAT = ShareIcons.WECHAT;
    public static final int PLATFORM_WECHAT_MOMENTS = ShareIcons.WECHAT_MOMENTS;
    public static final int PLATFORM_SINA_WEIBO = ShareIcons.WEIBO;
    public static final int PLATFORM_QQ = ShareIcons.QQ;

    private ShareConstants() {
    }
}
