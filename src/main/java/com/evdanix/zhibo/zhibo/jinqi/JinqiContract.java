package com.evdanix.zhibo.zhibo.jinqi;

import android.content.Context;

import com.evdanix.zhibo.bean.VideoList;

/** The recent lives list's parts. */
public interface JinqiContract {

    /** Loads the SKU's lives of the last days. */
    interface Model {
        void loadVideos(JinqiModel.LoadCallback<VideoList> callback, Context context);

        void cancelRequest();
    }
}
