// Stand-in for ShareSDK OneKeyShare's ShareContentCustomizeCallback (cn.sharesdk.onekeyshare):
// lets the app change what is shared to one platform before it goes.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
