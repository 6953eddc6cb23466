package com.evdanix.zhibo.zhibo.today;

import android.content.Context;

import com.evdanix.zhibo.bean.VideoList;

/** Today's lives list's parts. */
public interface TodayContract {

    /** Loads the SKU's lives of today. */
    interface Model {
        void loadVideos(TodayModel.LoadCallback<VideoList> callback, Context context);

        void cancelRequest();
    }
}
