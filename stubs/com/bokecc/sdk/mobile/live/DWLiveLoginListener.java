// Stands in for the CC live SDK's login listener (not served): told when joining a live room ends.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public abstract class DWLiveLoginListener {
    public abstract void onException(DWLiveException e);

    public void onLogin(TemplateInfo templateInfo) {
    }
}
