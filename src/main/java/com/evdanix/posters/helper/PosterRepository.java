package com.evdanix.posters.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evdanix.frame.FrameConfig;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.net.PosterHelper;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The banner's posters from the server, and what users do with them. */
public class PosterRepository {
    /** The posters of a display area and banner position, answered on the main thread. */
    @SuppressLint("CheckResult")
    public static void fetchPosters(Context context, String displayArea, int position,
                                    Consumer<BaseModel<List<PosterBean>>> onResult, Consumer<Throwable> onError) {
        PosterHelper.makeRequest().getPosters(FrameConfig.getAppType(), displayArea, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }

    /** A poster of type 1: follows its link. */
    public static void openPoster(Context context, PosterBean poster) {
        com.evdanix.posters.utils.PosterRepository.jump(context, poster);
    }

    public static void recordPosterClick(Context context, long posterId, int action) {
        com.evdanix.posters.utils.PosterRepository.recordPosterEvent(context, posterId, action);
    }

    /** A poster's button: follows its link. */
    public static void jumpFromPoster(Context context, PosterBean poster) {
        com.evdanix.posters.utils.PosterRepository.jump(context, poster);
    }

    /** Records an action on the splash poster. */
    public static void toSpecialPage(Context context, long posterId, int action) {
        com.evdanix.posters.utils.PosterRepository.recordSplashEvent(context, posterId, action);
    }

    /** Records an action on a pop-up poster. */
    public static void toAdPage(Context context, long posterId, int action) {
        com.evdanix.posters.utils.PosterRepository.recordPopupEvent(context, posterId, action);
    }

    /** Records an action on a banner poster. */
    public static void toPosterPage(Context context, long posterId, int action) {
        com.evdanix.posters.utils.PosterRepository.recordPosterEvent(context, posterId, action);
    }
}
