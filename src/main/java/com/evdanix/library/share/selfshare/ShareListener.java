package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/** Told what a share is about to send, and to which platform. */
public interface ShareListener {

    void onShare(Platform platform, Platform.ShareParams shareParams);
}
