// Stands in for the Umeng update SDK's UmengUpdateListener: hears how an update check ended.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
