package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens on the EventBus that a share went through. */
public final class ShareEventHelper {

    /** Posted once a share completed. */
    public static class ShareSuccessEvent {
    }

    private ShareEventHelper() {
    }

    public static void notifyShareSuccess() {
        EventBus.getDefault().post(new ShareSuccessEvent());
    }
}
