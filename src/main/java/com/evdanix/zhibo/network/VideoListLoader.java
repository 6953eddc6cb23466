/*
 * Starts the Rx live-list requests from LiveApi and can bind them to a lifecycle through the given
 * transformer. Each request runs on the IO scheduler and delivers its results to the observer on
 * the Android main thread. The Default and Week variants take the sku and live type from
 * LiveManager.
 */
package com.evdanix.zhibo.network;

import android.content.Context;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.live.LiveManager;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoListLoader {

    /**
     * 获取直播
     */
    public static void loadLive(Context context, int skuId, int liveType, LifecycleTransformer<BaseModle<List<VideoList>>> transformer, Observer<BaseModle<List<VideoList>>> observer) {
        // getApi builds the shared client on first use.
        Observable<BaseModle<List<VideoList>>> observable = RetrofitClient.getApi(context).findTodayRx(skuId, liveType);
        if (transformer != null) {
            // The transformer is composed before subscribeOn and observeOn, so it wraps the raw
            // request Observable.
            observable = observable.compose(transformer);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * 获取直播 默认参数
     */
    public static void loadLiveDefault(Context context, LifecycleTransformer<BaseModle<List<VideoList>>> transformer, Observer<BaseModle<List<VideoList>>> observer) {
        loadLive(context, LiveManager.getSkuId(), LiveManager.getLiveType(), transformer, observer);
    }

    /**
     * 获取近期直播，day 为 0 时按 7 天
     */
    public static void loadRecent(Context context, int skuId, int day, int liveType, LifecycleTransformer<BaseModle<List<VideoList>>> transformer, Observer<BaseModle<List<VideoList>>> observer) {
        // Only 0 is replaced: day 0 requests 7 days, while 3 or a negative value is sent
        // unchanged.
        if (day == 0) {
            day = 7;
        }
        Observable<BaseModle<List<VideoList>>> observable = RetrofitClient.getApi(context).findRecentRx(skuId, liveType, day);
        if (transformer != null) {
            observable = observable.compose(transformer);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 获取近 7 天直播 默认参数
     */
    public static void loadRecentWeek(Context context, LifecycleTransformer<BaseModle<List<VideoList>>> transformer, Observer<BaseModle<List<VideoList>>> observer) {
        // Passes 7 directly, so the day-0 default in loadRecent is not used here.
        loadRecent(context, LiveManager.getSkuId(), 7, LiveManager.getLiveType(), transformer, observer);
    }
}
