package com.evdanix.ai_class.ui.queryresult;

import android.app.Activity;
import android.view.View;

/** The learning ranking's share picture: the page's share view above the ranking; see RankShareTask. */
public class LearnRankShareTask {

    public LearnRankShareTask(Activity activity, View shareView, String json, ShareResultCallback callback) {
        RankShareTask.start(activity, shareView, "learn_rank", json, callback);
    }
}
