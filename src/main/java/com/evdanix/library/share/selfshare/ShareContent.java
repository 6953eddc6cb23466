package com.evdanix.library.share.selfshare;

import java.util.ArrayList;
import java.util.List;

/** What to share, to which targets, and who hears of the share. */
public class ShareContent {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private int imageResId;
    private List<ShareItem> shareItems = new ArrayList<>();
    private ShareListener shareListener;
    private ShareItemCallback itemCallback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public List<ShareItem> getShareItems() {
        return shareItems;
    }

    public void setShareItems(List<ShareItem> shareItems) {
        this.shareItems = shareItems;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareItemCallback getItemCallback() {
        return itemCallback;
    }

    public void setItemCallback(ShareItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /** The share card's picture from the app's own drawables. */
    public void setImageResource(int imageRes) {
        this.imageRes = imageRes;
    }

    private String imagePath;

    /** A picture file to share. */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private String wxTitle;
    private String titleUrl;

    /** The title of a WeChat share. */
    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    /** The address the title links to. */
    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    /** The share's icon, as setImageRes. */
    public void setIconResId(int iconResId) {
        setImageRes(iconResId);
    }
}
