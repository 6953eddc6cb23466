package com.evdanix.zhibo.zhibo.today;

import android.content.Context;

import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

/** Today's lives list's parts. */
public interface TodayContract {

    /** Loads the SKU's lives of today. */
    interface Model {
        void loadVideos(TodayModel.LoadCallback<VideoList> callback, Context context);

        void cancelRequest();
    }

    /** The list page as its presenter sees it. */
    interface View2 {
        void refreshToday(List<VideoList> videos);

        void showProgressDialog_SSX(String info);

        void dismissProgressDialog_SSX();

        void showNoData();

        void hideNoData();

        void showBadInternet();

        void hideBadInternet();

        void stopRefresh();

        boolean checkNetWork();

        Context getMContext();

        void removeAll();

        void gotoLiving(Context context, VideoList video);

        void gotoRecord(VideoList video);

        void setPresenter(Presenter presenter);
    }

    /** Loads and refreshes the list. */
    interface Presenter {
        void loadVideos();

        void refresh();

        void cancelRequest();
    }
}
