/*
 * Immutable description of one share target. The panel shows its title and passes its platform
 * name to ShareSDK.getPlatform, while the icon, click listener and picture-only flag are kept with
 * it and read through getters.
 */
package com.evdanix.library.share.selfshare;

import android.view.View;

/** A target of the share panel: its title, icon and ShareSDK platform. */
public class ShareItem {
    private final String title;
    private final int icon;
    private final String platform;
    private final View.OnClickListener clickListener;
    /** The target takes a picture only. */
    private final boolean imageOnly;

    /**
     * Four-argument form; imageOnly defaults to false.
     */
    public ShareItem(String title, int icon, String platform, View.OnClickListener clickListener) {
        this(title, icon, platform, clickListener, false);
    }

    public ShareItem(String title, int icon, String platform, View.OnClickListener clickListener, boolean imageOnly) {
        this.title = title;
        this.icon = icon;
        this.platform = platform;
        this.clickListener = clickListener;
        this.imageOnly = imageOnly;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Must be a name that ShareSDK.getPlatform recognises, since SelfShareHelper.share looks the
     * platform up with it and calls methods on the result.
     */
    public String getPlatform() {
        return platform;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }
}
