package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/** Called before a share goes to its platform, to adjust what it sends there. */
public interface ShareListener {
    void onShare(Platform platform, Platform.ShareParams shareParams);
}
