/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): one share to one platform. No
 * client app is installed here, so show() shares nothing and says so.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String imagePath;
    private String imageUrl;
    private String platform;
    private String title;
    private String url;
    private PlatformActionListener callback;
    private final java.util.List<String> hidden = new java.util.ArrayList<>();

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** A platform left out of the pick list. */
    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    // The share's other details and how it is shown; nothing here uses them.
    public void setNotification(int icon, String text) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setText(String text) {
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setShareFromQQAuthSupport(boolean support) {
    }

    public void setDialogMode() {
    }

    public void show(Context context) {
        if (platform == null) {
            // No client app to pick from: the share ends cancelled.
            Toast.makeText(context, "no share client is installed", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onCancel(null, 9);
            }
            return;
        }
        if (!ShareSDK.getPlatform(platform).isClientValid()) {
            Toast.makeText(context, platform + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
