/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): one share to one platform. No
 * client app is installed here, so show() shares nothing and says so.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String imagePath;
    private String platform;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void show(Context context) {
        if (!ShareSDK.getPlatform(platform).isClientValid()) {
            Toast.makeText(context, platform + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
