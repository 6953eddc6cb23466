package com.evdanix.library.share.selfshare;

/** Takes over a click on the share panel's item of this index. */
public interface ShareItemCallback {
    void callBack(int index);
}
