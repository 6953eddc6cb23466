// Stands in for the CC replay SDK's login listener (not served): told when the replay's login ends.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public abstract class DWLiveReplayLoginListener {
    public abstract void onException(DWLiveException e);

    public void onLogin(TemplateInfo templateInfo) {
    }
}
