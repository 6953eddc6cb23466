package com.evdanix.openlive.utils;

import android.os.Bundle;

import com.evdanix.frame.AccountManager;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.opencourse.info.api.OpenCourseInfoApi;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** The open-live pages' ad slot and their subscribing. */
public final class OpenLiveStatusUtil {

    /** Subscribed now. */
    public static final int STATUS_SUBSCRIBED = 1;
    /** The subscription was cancelled. */
    public static final int STATUS_CANCELLED = 2;
    /** Nothing changed: the user must log in first. */
    public static final int STATUS_NEED_LOGIN = 4;

    private OpenLiveStatusUtil() {
    }

    public static String adAppId() {
        return "openlive";
    }

    public static String adSlotId() {
        return "openlive_banner";
    }

    /**
     * Subscribes to the lesson, or cancels its subscription, and sends that to the server; a
     * logged-out user is sent to log in instead.
     */
    public static int getStatus(OpenLive openLive) {
        if (!AccountManager.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "r_other");
            bundle.putString("position", "r_other");
            IntentHelper.jumpPage(61591, bundle);
            return STATUS_NEED_LOGIN;
        }
        final boolean subscribing = openLive.getState() != 1;
        OpenCourseInfoApi api = ServiceGenerator.getService(OpenCourseInfoApi.class);
        long userId = AccountManager.getUserId();
        (subscribing ? api.subscribe(openLive.getId(), userId) : api.unsubscribe(openLive.getId(), userId))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastHelper.show(subscribing ? "预约成功" : "取消预约成功");
                    }
                });
        openLive.setState(subscribing ? 1 : 0);
        openLive.setSubscribeNum(Math.max(0, openLive.getSubscribeNum() + (subscribing ? 1 : -1)));
        return subscribing ? STATUS_SUBSCRIBED : STATUS_CANCELLED;
    }
}
