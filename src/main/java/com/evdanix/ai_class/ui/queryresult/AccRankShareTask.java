package com.evdanix.ai_class.ui.queryresult;

import android.app.Activity;

/** The accounting ranking's share picture; see RankShareTask. */
public class AccRankShareTask {

    public AccRankShareTask(Activity activity, String json, ShareResultCallback callback) {
        RankShareTask.start(activity, null, "acc_rank", json, callback);
    }
}
